// A small working replacement of the kankan wheel widget: shows VISIBLE rows with the current one
// between two lines; a vertical drag moves the current item by (distance / row height) on release.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	public static final int VISIBLE = 5;
	private WheelAdapter adapter;
	private boolean cyclic;
	private int current;
	private int rowHeight;
	private int offset;
	private float downY;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xff999999);
		setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	private void setTextSize(float size) {
		textPaint.setTextSize(size);
		rowHeight = Math.max(1, Math.round(size * 2));
		requestLayout();
		invalidate();
	}

	public void resetTextSise(int screenWidth, int screenHeight) {
		int min = Math.min(screenWidth, screenHeight);
		if (min > 0)
			setTextSize(min / 22f);
	}

	public void setLineColor(int color) {
		linePaint.setColor(color);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (current >= count())
			current = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getItemHeight() {
		return rowHeight;
	}

	public int getCurrentItem() {
		return current;
	}

	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(current);
	}

	public String getItemValue() {
		return getCurrentItemValue();
	}

	public void setCurrentItem(int index) {
		int n = count();
		if (n == 0)
			return;
		// Out-of-range indexes are clamped to the first or last item when the wheel is not cyclic,
		// whereas the kankan wheel ignores such a call and keeps its current item.
		index = cyclic ? (index % n + n) % n : Math.max(0, Math.min(n - 1, index));
		if (index == current)
			return;
		int old = current;
		current = index;
		invalidate();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners))
			l.onChanged(this, old, index);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			offset = 0;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset = Math.round(event.getY() - downY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int steps = Math.round((downY - event.getY()) / rowHeight);
			offset = 0;
			invalidate();
			setCurrentItem(current + steps);
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float w = 0;
		for (int i = 0; i < count(); i++) {
			String s = adapter.getItem(i);
			if (s != null)
				w = Math.max(w, textPaint.measureText(s));
		}
		setMeasuredDimension(resolveSize((int) w + rowHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(VISIBLE * rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2, centerX = getWidth() / 2, n = count();
		canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
		canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
		if (n == 0)
			return;
		int shift = offset / rowHeight, rem = offset % rowHeight;
		float base = -(textPaint.ascent() + textPaint.descent()) / 2;
		for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
			int index = current - shift + i;
			if (cyclic)
				index = (index % n + n) % n;
			else if (index < 0 || index >= n)
				continue;
			String s = adapter.getItem(index);
			if (s == null)
				continue;
			textPaint.setColor(Math.abs(i * rowHeight + rem) <= rowHeight / 2 ? 0xff333333 : 0xff999999);
			canvas.drawText(s, centerX, centerY + i * rowHeight + rem + base, textPaint);
		}
	}
}
