package app.viewmodel

import kotlinx.coroutines.CancellationException
import pl.edu.velvaro.mobilny.base.UsosViewModel

class ViewModelLaunchCoroutine(

  private val viewModel: UsosViewModel<*>,
  private val block: suspend () -> Any

) {

  /**
   * Success posts the result to progress; failure posts to taskError, and a cancellation is
   * rethrown.
   */
  suspend fun run() {

    runCatching {

      block()

    }.let {

      if (it.isSuccess) {

        viewModel.progress.postValue(it.getOrNull())
      }

      // Throwables that are not Exception are posted as null.
      it.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable

        viewModel.taskError.postValue(throwable as? Exception)
      }
    }
  }
}
