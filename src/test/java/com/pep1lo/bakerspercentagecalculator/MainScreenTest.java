package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void emptyDatabaseShowsTheEmptyMessageAndHidesTheList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Screens.settle(activity);
        assertEquals(View.VISIBLE, activity.binding.c.getVisibility());
        assertEquals(View.GONE, activity.binding.b.getVisibility());
    }
}
