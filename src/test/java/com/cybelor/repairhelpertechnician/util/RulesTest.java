/*
 * Checks helpers that are used away from the screens. It covers JSON mapping of UserInfo and its
 * round trip through a fresh AppSession, copying a partly filled user, and ID card checks. It also
 * sorts brands by the first letter of their pinyin and checks the saved-login list with its
 * last-used mark, which the login screen prefills.
 */
package com.cybelor.repairhelpertechnician.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.activity.LoginActivity;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RulesTest extends StandInTest {

    @Test
    public void userInfoMapsFromJsonAndBackThroughTheSessionCache() throws Exception {
        JSONObject json = api.user("13800000001");
        // Mapping fills nested objects (address) and lists (brands, projects) from the same JSON.
        UserInfo user = JsonMapper.fromJson(UserInfo.class, json);
        assertEquals("朝阳区", user.getAddress().getDistName());
        assertEquals("大众", user.getCarBrands().get(1).getmName());
        assertEquals("变速箱维修", user.getmRepaireProjects().get(1).getName());
        assertEquals(1330.5, user.getReward(), 0);
        assertNull(user.getUserToken()); // no key: the default stays
        // A null JSON object maps to null rather than to an empty user.
        assertNull(JsonMapper.fromJson(UserInfo.class, null));

        app().getAppSession().setUserInfo(user); // saved as JSON, read back by a new session
        Object back = JsonMapper.toJson(new AppSession(app()).getUserInfo());
        // A new AppSession reads back what setUserInfo stored. Turned back into JSON, it must
        // print the same text as the API's JSON, so no field is lost or renamed on the way.
        assertEquals(json.toString(), back.toString());
    }

    @Test
    public void partlyFilledUserIsCopiedWithoutAddressOrBrands() throws Exception {
        UserInfo user = JsonMapper.fromJson(UserInfo.class, new JSONObject().put("Pid", "E0003"));
        // clone() must work when the address and brand list were never set.
        assertEquals("E0003", ((UserInfo) user.clone()).getPid());
    }

    @Test
    public void idCardNumbersNeedDigitsARealDateAndTheCheckCharacter() {
        // The valid numbers are 18 characters long: one ends in a lowercase x check character, and
        // one is dated 29 February 2000, a leap year.
        assertTrue(IdCardValidator.isValid("110105198001011238"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("440304200002290014"));
        assertFalse(IdCardValidator.isValid("110105198001011239")); // check character
        assertFalse(IdCardValidator.isValid("440304199902290014")); // no 29 February in 1999
        // 17 characters and a letter inside the digits are both rejected.
        assertFalse(IdCardValidator.isValid("11010519800101123"));
        assertFalse(IdCardValidator.isValid("1101051980010112a8"));
    }

    @Test
    public void brandsSortByPinyinInitialWithOthersLast() throws Exception {
        JSONArray names = new JSONArray();
        for (String name : new String[] { "现代", "4S专修", "奥迪", "大众", "本田", "宝马" }) {
            names.put(new JSONObject().put("Name", name));
        }
        List<CarBrandInfo> brands = JsonMapper.parseList(CarBrandInfo.class, names);
        for (CarBrandInfo brand : brands) { // as the brand screen assigns them
            String letter = CharacterParser.getInstance().getSpelling(brand.getmName()).substring(0, 1)
                    .toUpperCase(Locale.ENGLISH);
            brand.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        // The comparator puts # after every letter. Equal letters keep their input order because
        // Collections.sort is stable: 本田 came before 宝马 in the input, and both are B.
        Collections.sort(brands, new CarBrandComparator());
        List<String> sorted = new ArrayList<>();
        for (CarBrandInfo brand : brands) {
            sorted.add(brand.getSortLetters() + brand.getmName());
        }
        assertEquals("[A奥迪, B本田, B宝马, D大众, X现代, #4S专修]", sorted.toString());
        assertEquals("aodi", CharacterParser.getInstance().getSpelling("奥迪"));
    }

    @Test
    public void savedLoginsKeepOneEntryPerUserAndPrefillTheLastUsed() {
        UsernameCache.saveUsername(new CacheUserLoginInfo("13800000001", "123456"));
        UsernameCache.saveUsername(new CacheUserLoginInfo("13800000002", "123456"));
        // After two saves, the newest entry, at index 1, carries the last-used mark.
        assertTrue(UsernameCache.loadUsernames().get(1).ismLast());
        // Saving the first account again does not add a third entry. It moves to the front and
        // takes the mark from the other one.
        UsernameCache.saveUsername(new CacheUserLoginInfo("13800000001", "123456"));

        List<CacheUserLoginInfo> saved = UsernameCache.loadUsernames();
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).ismLast());
        assertFalse(saved.get(1).ismLast());
        // The stored password differs from what was typed, but the same input stores the same
        // value for both accounts.
        assertNotEquals("123456", saved.get(0).getmPassWord()); // kept encrypted
        assertEquals(saved.get(0).getmPassWord(), saved.get(1).getmPassWord());
        // The login screen prefills the account that is marked last used.
        assertEquals("13800000001", text(open(LoginActivity.class), R.id.login_account_edit));
    }
}
