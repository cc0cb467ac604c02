package app.viewmodel

import pl.edu.velvaro.mobilny.base.UsosViewModel

class ViewModelLaunchCoroutine(

  private val viewModel: UsosViewModel<*>,
  private val block: suspend () -> Any

) {

  /**
   * Success posts the result to progressLiveData; failure posts to taskErrorLiveData.
   */
  suspend fun run() {

    runCatching {

      block()

    }.let {

      if (it.isSuccess) {

        viewModel.progressLiveData.postValue(it.getOrNull())
      }

      // Throwables that are not Exception are posted as null.
      it.exceptionOrNull()?.let { throwable ->

        viewModel.taskErrorLiveData.postValue(throwable as? Exception)
      }
    }
  }
}
