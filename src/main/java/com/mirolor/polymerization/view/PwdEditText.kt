package com.mirolor.polymerization.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * A digit password field drawn as [textLength] boxes. Each typed digit shows as a dot in its box;
 * the typed text itself is never drawn. Input is limited to [textLength] digits and every change
 * is reported to the OnTextChangeListener.
 */
class PwdEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /** The fixed number of digits (boxes). */
    var textLength: Int = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var borderColor = Color.parseColor("#DDDDDD")
    private var checkedColor = Color.parseColor("#2196F3")
    private var backColor = Color.WHITE
    private var pwdTextColor = Color.BLACK
    private var circle = 10
    private var round = 0
    private var onTextChangeListener: OnTextChangeListener? = null

    init {
        background = null
        isCursorVisible = false
        isLongClickable = false
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(textLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                invalidate()
                onTextChangeListener?.onTextChange(s?.toString())
            }
        })
    }

    /** Border colour of the box that takes the next digit. */
    fun setCheckedColor(color: Int) {
        checkedColor = color
        invalidate()
    }

    /** Diameter of a digit's dot, in dp. */
    fun setCircle(circle: Int) {
        this.circle = circle
        invalidate()
    }

    /** Corner radius of the boxes, in dp (0 = square corners). */
    fun setRound(round: Int) {
        this.round = round
        invalidate()
    }

    /** Colour of the digit dots. */
    fun setPwdTextColor(color: Int) {
        pwdTextColor = color
        invalidate()
    }

    /** Fill colour of the boxes. */
    fun setBackColor(color: Int) {
        backColor = color
        invalidate()
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        onTextChangeListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // The text and cursor of EditText are not drawn: only boxes and dots.
        val count = Math.max(textLength, 1)
        val gap = 8 * density
        val stroke = density
        val boxWidth = (width - paddingLeft - paddingRight - gap * (count - 1)) / count
        val top = paddingTop + stroke
        val bottom = height - paddingBottom - stroke
        val typed = text?.length ?: 0
        val corner = round * density
        for (i in 0 until count) {
            val left = paddingLeft + i * (boxWidth + gap)
            rect.set(left + stroke, top, left + boxWidth - stroke, bottom)
            boxPaint.style = Paint.Style.FILL
            boxPaint.color = backColor
            canvas.drawRoundRect(rect, corner, corner, boxPaint)
            boxPaint.style = Paint.Style.STROKE
            boxPaint.strokeWidth = stroke
            boxPaint.color = if (i == typed) checkedColor else borderColor
            canvas.drawRoundRect(rect, corner, corner, boxPaint)
            if (i < typed) {
                dotPaint.color = pwdTextColor
                canvas.drawCircle(rect.centerX(), rect.centerY(), circle * density / 2, dotPaint)
            }
        }
    }

    interface OnTextChangeListener {
        fun onTextChange(text: String?)
    }
}
