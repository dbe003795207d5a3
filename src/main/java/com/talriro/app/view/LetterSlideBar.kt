/*
 * Draws a list of letters in equal cells over the view's height, and the touch handler maps the
 * finger's y to one of those cells. chosen is the highlighted index, shared by drawing and touch,
 * with -1 meaning none. Only a change of index redraws, calls the listener and, if enabled, shows
 * a large toast of the letter. setShowLetter moves the highlight without calling the listener.
 * setLetters swaps the list and clears the highlight.
 */
package com.talriro.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.talriro.app.R

/**
 * Vertical index bar: draws the letters evenly from top to bottom, highlights the current one and
 * reports the letter under the finger while it is touched.
 */
class LetterSlideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnTouchLetterChangeListener {
        fun onLetterChange(letter: String?)
    }

    private var letters: List<String> = emptyList()
    /**
     * -1 highlights no letter, since no cell index equals it.
     */
    private var chosen = -1
    private var listener: OnTouchLetterChangeListener? = null
    /**
     * The toast now showing is kept so the next letter or the finger's lift can cancel it.
     */
    private var toast: Toast? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textColor: Int
    private val chooseTextColor: Int
    private val hintTextSize: Float
    private val isDisplayChosenToast: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LetterSlideBar)
        textColor = a.getColor(R.styleable.LetterSlideBar_textColor, Color.GRAY)
        chooseTextColor = a.getColor(R.styleable.LetterSlideBar_chooseTextColor, Color.parseColor("#7B3FF2"))
        // Text size defaults to 11sp and the toast text to 40sp, unless the layout sets them.
        paint.textSize = a.getDimension(R.styleable.LetterSlideBar_textSize, sp(11f))
        hintTextSize = a.getDimension(R.styleable.LetterSlideBar_hintTextSize, sp(40f))
        isDisplayChosenToast = a.getBoolean(R.styleable.LetterSlideBar_isDisplayChosenToast, true)
        a.recycle()
        paint.textAlign = Paint.Align.CENTER
    }

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener) {
        this.listener = listener
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        // The old index may not fit the new list, so the highlight is cleared.
        chosen = -1
        invalidate()
    }

    /** Highlights letter without telling the listener (the list scrolled to it). */
    fun setShowLetter(letter: String) {
        // A letter that is not in the list gives -1 and clears the highlight.
        val index = letters.indexOf(letter)
        if (index != chosen) {
            chosen = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cell = height.toFloat() / letters.size
        // This centres the text in its cell. With a cell of 40, an ascent of -10 and a descent of
        // 3, the baseline is (40-3+10)/2 = 23.5, and the glyphs' middle lands at 23.5-3.5 = 20.
        val baseline = (cell - paint.descent() - paint.ascent()) / 2
        for (i in letters.indices) {
            paint.color = if (i == chosen) chooseTextColor else textColor
            canvas.drawText(letters[i], width / 2f, cell * i + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters the bar does not take the touch, and the event goes on to other views.
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // With a height of 260 and 26 letters, y = 55 gives 5.5, which becomes index 5. A
                // finger dragged above or below the view is clamped to the first or last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // Moving inside the same cell does not call the listener again.
                if (index != chosen) {
                    chosen = index
                    invalidate()
                    listener?.onLetterChange(letters[index])
                    if (isDisplayChosenToast) showToast(letters[index])
                }
            }
            // Lifting the finger keeps the highlight and only hides the toast.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> toast?.cancel()
        }
        // Returning true for ACTION_DOWN keeps the MOVE events coming to this view.
        return true
    }

    private fun showToast(letter: String) {
        // The old toast is cancelled first, so fast drags do not queue a toast for each letter.
        toast?.cancel()
        val text = TextView(context)
        text.text = letter
        text.setTextColor(chooseTextColor)
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
        toast = Toast(context).apply {
            // A toast with a custom view is deprecated API, hence the suppression.
            @Suppress("DEPRECATION")
            view = text
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}
