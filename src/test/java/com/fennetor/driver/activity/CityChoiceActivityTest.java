/*
 * Checks that the city list screen, given cities in the city_data extra, returns on a tap the
 * city's name, its id as an int, and the list with that city marked.
 */
package com.fennetor.driver.activity;

import static com.fennetor.driver.DriverTestSupport.childShowing;
import static com.fennetor.driver.DriverTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.bean.CarTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choosing a city from the list the caller passes. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceActivityTest extends AppTestSupport {
    /**
     * Only the id and name of CarTypeInfo are set. The id is a string here.
     */
    private static CarTypeInfo city(String id, String name) {
        CarTypeInfo city = new CarTypeInfo();
        city.setId(id);
        city.setName(name);
        return city;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void returnsTheTappedCityWithTheMarkedList() {
        ArrayList<CarTypeInfo> cities = new ArrayList<>();
        cities.add(city("1", "上海"));
        cities.add(city("2", "北京"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityChoiceActivity.class)
                .putExtra("car_report_type", 1).putExtra("city_data", cities);
        CityChoiceActivity screen = start(CityChoiceActivity.class, intent);

        // childShowing picks the row whose tv_city shows that text. The idle then runs whatever
        // the click posted, so the screen has finished before the checks.
        childShowing((RecyclerView) screen.findViewById(R.id.city_view), R.id.tv_city, "北京").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // The screen finishes with result code 300.
        assertEquals(300, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("北京", result.getStringExtra("city_name"));
        // The string id "2" comes back as the int extra city_id.
        assertEquals(2, result.getIntExtra("city_id", 0));
        // Index 1 is the tapped city, so its check flag must be set in the returned list.
        assertTrue(((List<CarTypeInfo>) result.getSerializableExtra("city_data")).get(1).isCheck());
    }
}
