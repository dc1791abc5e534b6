/*
 * Decides for each tab position whether switching to it should show an insert ad, and positions
 * never recorded default to yes. Each time the app process reaches RESUMED the record is cleared,
 * so every tab except lastPosition becomes eligible again.
 */
package com.ralterix.android.wmoney.ui

import android.util.SparseBooleanArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TabSwitchInsertAdViewModel : ViewModel() {
    var lastPosition = 0
    private val showAdPositions = SparseBooleanArray(4)

    init {
        viewModelScope.launch {
            ProcessLifecycleOwner.get().lifecycle.currentStateFlow.collectLatest { state ->
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    resetPositions()
                }
            }
        }
    }

    fun shouldShowAd(position: Int): Boolean {
        // For example, setAdShown(2, true) stores false at position 2, so this returns false until
        // the next reset.
        return showAdPositions.get(position, true)
    }

    private fun resetPositions() {
        showAdPositions.clear()
        if (lastPosition >= 0) {
            showAdPositions.put(lastPosition, false)
        }
    }

    fun setAdShown(position: Int, shown: Boolean) {
        showAdPositions.put(position, !shown)
    }
}
