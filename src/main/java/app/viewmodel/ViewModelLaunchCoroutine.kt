package app.viewmodel

import pl.edu.velvaro.mobilny.base.UsosViewModel

class ViewModelLaunchCoroutine(

  private val viewModel: UsosViewModel<*>,
  private val block: suspend () -> Any

) {

  /**
   * Success posts the result to progress; failure posts to taskError.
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

        viewModel.taskError.postValue(throwable as? Exception)
      }
    }
  }
}
