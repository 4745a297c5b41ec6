// Stand-in for LoadingLayout (ezy.ui.layout), which no registry here serves: a word tells the state.
package ezy.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class LoadingLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val state = TextView(context).also { addView(it, LayoutParams(-2, -2, Gravity.CENTER)) }

    fun showLoading() { state.text = "Loading" }
    fun showEmpty() { state.text = "Empty" }
    fun showError() { state.text = "Error" }
}
