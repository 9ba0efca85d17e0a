// Stand-in for Android-PickerView 4.x wheelview (com.contrarywind:wheelview): an item that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
