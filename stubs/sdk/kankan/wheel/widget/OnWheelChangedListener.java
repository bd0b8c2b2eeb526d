// A small working replacement of the kankan wheel widget: told of every change of the current item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
