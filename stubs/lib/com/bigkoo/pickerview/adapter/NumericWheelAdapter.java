// Stands in for Android-PickerView's com.bigkoo.pickerview.adapter.NumericWheelAdapter (not served):
// the inclusive integer range adapter. The tree holds that adapter as the library fragment
// com.bigkoo.pickerview.a.a; this is its readable name.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter extends com.bigkoo.pickerview.a.a {

    public NumericWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }
}
