/*
 * Calls the private parseResult through reflection on a fresh HomeViewModel and flattens the
 * resulting items into "type:catid:id:title" strings, with ":baike" appended for 百科 items, so one
 * equality assertion checks every row of the feed in order.
 */
package com.lanvevik.gallery.panorama.ui.home;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home feed parser on missing and empty parts. */
public class HomeViewModelTest {

    /**
     * parseResult is private, so it is looked up by name and parameter type and made accessible
     * before each call; a renamed method or changed parameter type fails here with
     * NoSuchMethodException.
     */
    private static HomeRequestLiveData parse(String json) throws Exception {
        Method method = HomeViewModel.class.getDeclaredMethod("parseResult", JSONObject.class);
        method.setAccessible(true);
        return (HomeRequestLiveData) method.invoke(new HomeViewModel(), JSONObject.parseObject(json));
    }

    private static List<String> rows(HomeRequestLiveData data) {
        List<String> rows = new ArrayList<>();
        for (HomeAdapterItemDTO item : data.getItems()) {
            // Type 1 rows are section headers and type 2 rows are entries, as the expected lists
            // below show.
            rows.add(item.getItemType() + ":" + item.getCatid() + ":" + item.getId() + ":" + item.getTitle() + (item.isBaike() ? ":baike" : ""));
        }
        return rows;
    }

    /** No banners, categories without entries left out, an empty 百科 adds no row. */
    @Test
    public void missingAndEmptyPartsAreLeftOut() throws Exception {
        // A has an empty list and B has none, so neither adds rows; C adds a header "1:3:0:C" (its
        // own id as catid, id 0) and then its entry "2:31:9:x"; the empty baike array adds
        // nothing.
        HomeRequestLiveData data = parse("{\"data\":{\"list\":[{\"id\":1,\"title\":\"A\",\"list\":[]},{\"id\":2,\"title\":\"B\"},"
                + "{\"id\":3,\"title\":\"C\",\"list\":[{\"id\":9,\"catid\":31,\"title\":\"x\"}]}],\"baike\":[]}}");
        assertNull(data.getBanners());
        assertEquals(Arrays.asList("1:3:0:C", "2:31:9:x"), rows(data));
    }

    /** Without "list" the 百科 section still comes, with the first person's catid. */
    @Test
    public void baikeWithoutList() throws Exception {
        // An empty "position" array gives an empty banner list, while a missing one gives null;
        // the 百科 header borrows catid 51 from person 501.
        HomeRequestLiveData data = parse("{\"data\":{\"position\":[],\"baike\":[{\"id\":501,\"catid\":51,\"title\":\"p\"},{\"id\":505,\"catid\":52,\"title\":\"q\"}]}}");
        assertTrue(data.getBanners().isEmpty());
        assertEquals(Arrays.asList("1:51:0:百科:baike", "2:51:501:p:baike", "2:52:505:q:baike"), rows(data));
    }
}
