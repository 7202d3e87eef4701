/*
 * Calls the private parseNavigationResult through reflection and compares group and child titles
 * of the returned drawer menu. The inputs cover no categories at all and a mix of groups with
 * zero, one and two children, including a 百科 group.
 */
package com.lanvevik.gallery.panorama.ui.main;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.CategoryDTO;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer menu parser on missing and sparse data. */
public class MainViewModelTest {

    /**
     * Method.invoke returns Object, so the cast to a typed list is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<CategoryDTO> parse(String json) throws Exception {
        Method method = MainViewModel.class.getDeclaredMethod("parseNavigationResult", JSONObject.class);
        method.setAccessible(true);
        return (List<CategoryDTO>) method.invoke(new MainViewModel(), JSONObject.parseObject(json));
    }

    private static List<String> titles(List<CategoryDTO> list) {
        List<String> titles = new ArrayList<>();
        for (CategoryDTO dto : list) titles.add(dto.getTitle());
        return titles;
    }

    /**
     * Even with no categories the menu ends with a 关于 group whose only child, 关于云帆, uses catid
     * -100, a value that matches no category.
     */
    @Test
    public void emptyDataStillGivesAbout() throws Exception {
        List<CategoryDTO> menu = parse("{\"data\":[]}");
        assertEquals(Arrays.asList("关于"), titles(menu));
        CategoryDTO about = menu.get(0).getChildren().get(0);
        assertEquals("关于云帆", about.getTitle());
        assertEquals(-100, about.getCatid());
    }

    /** Groups without children stay; 进入栏目 only follows two or more children outside 百科. */
    @Test
    public void childrenRules() throws Exception {
        // 壁纸 has no children but stays; 美食 has one child, so no 进入栏目 is added; 风景 has two, so 进入栏目
        // is appended after them; 百科 has two but gets no 进入栏目; 关于 is appended last.
        List<CategoryDTO> menu = parse("{\"data\":[{\"catid\":6,\"title\":\"壁纸\"},"
                + "{\"catid\":3,\"title\":\"美食\",\"children\":[{\"catid\":31,\"title\":\"甜点\"}]},"
                + "{\"catid\":1,\"title\":\"风景\",\"children\":[{\"catid\":11,\"title\":\"山水\"},{\"catid\":12,\"title\":\"城市\"}]},"
                + "{\"catid\":5,\"title\":\"百科\",\"children\":[{\"catid\":51,\"title\":\"模特\"},{\"catid\":52,\"title\":\"演员\"}]}]}");
        assertEquals(Arrays.asList("壁纸", "美食", "风景", "百科", "关于"), titles(menu));
        assertEquals(Arrays.asList("甜点"), titles(menu.get(1).getChildren()));
        List<CategoryDTO> scenery = menu.get(2).getChildren();
        assertEquals(Arrays.asList("山水", "城市", "进入栏目"), titles(scenery));
        assertFalse(scenery.get(1).isLastOne() || scenery.get(1).isBaike());
        assertTrue(scenery.get(2).isLastOne());
        // The 进入栏目 entry points at its group: catid 1 and the group title 风景 as catdir.
        assertEquals(1, scenery.get(2).getCatid());
        assertEquals("风景", scenery.get(2).getCatdir());
        List<CategoryDTO> baike = menu.get(3).getChildren();
        assertEquals(Arrays.asList("模特", "演员"), titles(baike));
        // Every child under 百科 is flagged baike, which MainActivityTest relies on to open such
        // children with type 1.
        assertTrue(baike.get(0).isBaike() && baike.get(1).isBaike());
    }
}
