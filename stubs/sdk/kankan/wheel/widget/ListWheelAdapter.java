// A small working replacement of the kankan wheel widget: a list shown by its items' toString.
package kankan.wheel.widget;

import java.util.List;

public class ListWheelAdapter<T> implements WheelAdapter {
	private final List<T> items;

	public ListWheelAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
	}
}
