// A small working replacement of the kankan wheel widget: an array of strings.
package kankan.wheel.widget;

public class StrericWheelAdapter implements WheelAdapter {
	private final String[] items;

	public StrericWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}
}
