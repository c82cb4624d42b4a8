package viewmodel

import androidx.lifecycle.ViewModel

/** The screens' view model; they keep no state in it yet. */
class NoteViewModel : ViewModel()
