package com.mirolor.polymerization.widget

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Keeps a main view (e.g. a login button) enabled only while every watched input field is
 * non-empty. The state is set when the helper is built and re-checked on every text change.
 */
class InputTextHelper private constructor(private val main: View?, private val views: List<TextView>) : TextWatcher {

    init {
        for (view in views) {
            view.addTextChangedListener(this)
        }
        notifyChanged()
    }

    /** Enables the main view exactly when no watched field is empty. */
    fun notifyChanged() {
        main?.isEnabled = views.all { it.text.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        notifyChanged()
    }

    /**
     * @param activity the activity that holds the views
     */
    class Builder(activity: Activity) {
        private var main: View? = null
        private val views = ArrayList<TextView>()

        /** The view whose enabled state follows the fields. */
        fun setMain(view: View): Builder {
            main = view
            return this
        }

        /** A field that must not be empty. */
        fun addView(view: TextView): Builder {
            views.add(view)
            return this
        }

        fun build(): InputTextHelper {
            return InputTextHelper(main, views)
        }
    }
}
