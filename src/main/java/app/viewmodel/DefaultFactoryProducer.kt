package app.viewmodel

import android.os.Bundle

/**
 * Gives each screen a factory that builds its UsosViewModel subclass from the screen's
 * Bundle of arguments.
 */
object DefaultFactoryProducer : (Bundle) -> ViewModelFactory {
    /**
     * Each call builds a new factory around the given arguments.
     */
    override fun invoke(arguments: Bundle): ViewModelFactory = ViewModelFactory(arguments)
}
