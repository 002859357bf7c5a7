/*
 * Supplies a wheel picker with the consecutive integers from minValue to maxValue, computing each
 * item from its index instead of storing a list.
 */
package com.bigkoo.pickerview.adapter;

// Wheel adapter over an inclusive range of integers
public class NumericWheelAdapter implements com.contrarywind.adapter.WheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive: a range of 3..7 yields 5 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        // An index outside the range returns 0 instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue, so for 3..7 index 4 gives 7.
            return minValue + index;
        }
        return 0;
    }
}
