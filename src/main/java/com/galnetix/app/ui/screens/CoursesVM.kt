/*
 * Keeps the courses screen state in one StateFlow, filled page by page from Repo. setSubject,
 * setQuery and reload fetch page 1 afresh, and loadMore appends the next page. Each reload first
 * cancels running list and page jobs, so only the current filter's results are written.
 */
package com.galnetix.app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CoursesVM : ViewModel() {
    private val _ui = MutableStateFlow(CoursesUi())
    val ui: StateFlow<CoursesUi> = _ui
    private var started = false
    private var job: Job? = null
    // The page being fetched; a reload drops it, so no page of an older list is appended to the new one.
    private var more: Job? = null
    // The list being fetched; a newer reload drops it, so an older filter's answer never lands.
    private var load: Job? = null
    fun start(initialSubject: Int) {
        if (started) {
            // Later calls switch only to a nonzero, different subject; an equal id would make
            // setSubject toggle it off.
            if (initialSubject != 0 && initialSubject != _ui.value.subject) setSubject(initialSubject)
            return
        }
        started = true
        _ui.value = _ui.value.copy(subject = initialSubject)
        viewModelScope.launch {
            runCatching { Repo.home() }.onSuccess { _ui.value = _ui.value.copy(subjects = it.subjects) }
        }
        reload()
    }

    fun setSubject(id: Int) {
        // Picking the selected subject again clears it: with subject 5, setSubject(5) stores 0.
        _ui.value = _ui.value.copy(subject = if (_ui.value.subject == id) 0 else id); reload()
    }

    fun setQuery(q: String) {
        _ui.value = _ui.value.copy(query = q)
        job?.cancel()
        // Each call cancels the previous timer, so reload runs only after typing pauses 400 ms.
        job = viewModelScope.launch { delay(400); reload() }
    }

    fun reload() {
        more?.cancel(); load?.cancel()
        val s = _ui.value
        load = viewModelScope.launch {
            _ui.value = _ui.value.copy(
                loading = true,
                error = null
            )
            try {
                val p = Repo.courses(s.query.trim(), s.subject, 1)
                _ui.value = _ui.value.copy(
                    items = p.items,
                    loading = false,
                    hasMore = p.hasMore,
                    total = p.total,
                    page = 1
                )
            } catch (e: Exception) {
                // Rethrows when this job was cancelled, so a superseded load never overwrites the
                // newer load's loading or error fields.
                ensureActive()
                _ui.value = _ui.value.copy(
                    loading = false,
                    error = e.errorText()
                )
            }
        }
    }

    fun loadMore() = run {
        val s = _ui.value
        if (s.loading || s.loadingMore || !s.hasMore) {
            return@run
        }
        more = viewModelScope.launch {
            _ui.value = _ui.value.copy(loadingMore = true)
            try {
                // With page 2 loaded this requests 3; page advances only on success, so a failure
                // retries it.
                val np = s.page + 1
                val p = Repo.courses(s.query.trim(), s.subject, np)
                _ui.value = _ui.value.copy(
                    items = _ui.value.items + p.items,
                    loadingMore = false,
                    hasMore = p.hasMore,
                    page = np
                )
            } catch (e: Exception) {
                // A failed or cancelled page only clears loadingMore; no error is shown.
                _ui.value = _ui.value.copy(loadingMore = false)
            }
        }
    }
}
