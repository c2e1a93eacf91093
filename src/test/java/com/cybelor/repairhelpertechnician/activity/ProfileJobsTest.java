/*
 * Walks a technician with no profile from the login screen through the three-step profile screen,
 * checking each step's validation toasts in the order the activity tests its fields. It then
 * covers the area and car-brand screens on their own. All steps share one
 * WriteTechnicianInfoActivity, whose step fragments are found by tag, so step1 and step2 must run
 * in order before step 3 can be reached. Picture choices go through pick, which writes a real JPEG
 * where the app will read it and hands the result back. What was stored is read back through api
 * and the session's user info.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.MediaStoreStandIn;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.model.AddressInfo;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 10: the first-time profile in three steps, its area and car-brand screens. */
public class ProfileJobsTest extends StandInTest {

    /**
     * Account that has no profile yet, so logging in with it opens the profile screen at step 1.
     */
    static final String NEW = "13800000003";

    /**
     * Runs before each test so the camera branch of pick can turn the EXTRA_OUTPUT Uri into a file
     * through MediaStoreStandIn.files.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Each press of next expects the toast for the first field still wrong, so the edits must come
     * in this order: name, then ID number, then photo.
     */
    @Test
    public void step1NeedsNameValidIdNumberAndPhoto() throws Exception {
        WriteTechnicianInfoActivity act = profile(NEW);
        assertEquals(string(R.string.write_technician_info1), title(act));
        next(act, 1, R.string.input_name_error);
        edit(act, 1, R.id.name, "赵新");
        edit(act, 1, R.id.identification, "440305199001011234"); // wrong check character
        next(act, 1, R.string.input_identification_error);
        edit(act, 1, R.id.identification, "44030519900101123X");
        next(act, 1, R.string.input_upload_identification_photo_error);
        pick(act, 1, 0); // camera
        ImageView photo = (ImageView) in(act, 1, R.id.head_img);
        // The photo is shown only after the looper runs, so next is pressed once the ImageView
        // holds a BitmapDrawable; pressed earlier, step 1 would not yet see a photo.
        idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        click(in(act, 1, R.id.next));
        assertEquals(string(R.string.write_technician_info2), title(act));
        // Moving on hides the step-1 fragment rather than removing it, and shows step 2 under the
        // step-2 title.
        assertTrue(fragment(act, 1).isHidden());
        assertFalse(fragment(act, 2).isHidden());
        // The ID number reaches the session's user info as soon as step 1 passes, long before
        // anything is submitted.
        assertEquals("44030519900101123X", app().getAppSession().getUserInfo().getIdCardNum());
    }

    /**
     * Step 2 checks nickname, then email form ("zhao@" fails), then area. The avatar is chosen
     * through the album and the crop screen, whose bitmap is shown and written to imagesDir.
     */
    @Test
    public void step2AvatarContactAndArea() throws Exception {
        WriteTechnicianInfoActivity act = profile(NEW);
        step1(act);
        next(act, 2, R.string.input_nickname_error);
        edit(act, 2, R.id.nickname, "小赵");
        edit(act, 2, R.id.email, "zhao@");
        next(act, 2, R.string.input_email_error);
        edit(act, 2, R.id.email, "zhao@example.com");
        next(act, 2, R.string.input_area_error);
        // a new avatar: album, then the crop screen (1003) hands back the square bitmap
        Intent crop = pick(act, 2, 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap in the "data" extra; the same Bitmap instance must
        // end up on the avatar ImageView.
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        ImageView avatar = (ImageView) in(act, 2, R.id.head_img);
        assertEquals(square, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        assertTrue(new File(AppStorage.imagesDir).list().length > 0); // saved with saveBitmap
        area(act);
        // The area field joins province and city names with two spaces.
        assertEquals("广东省  深圳市", text(in(act, 2, R.id.area)));
        click(in(act, 2, R.id.next));
        assertEquals(string(R.string.write_technician_info3), title(act));
        // Pressing next copies the chosen address into the session before step 3 appears.
        assertEquals("深圳市", app().getAppSession().getUserInfo().getAddress().getCityName());
    }

    /**
     * Covers step 3 from an empty form through submit. The server must then show the record as
     * under review and the user as logged out.
     */
    @Test
    public void step3SkillsSubmitThenUnderReviewAndLoggedOut() throws Exception {
        Intent next = logInOnScreen(NEW);
        WriteTechnicianInfoActivity act;
        synchronized (api) { // the stand-in holds its answers: work types tapped before their list has come
            // Opening the screen and tapping work type while api's monitor is held checks that no
            // popup opens before there is a list to show.
            act = open(WriteTechnicianInfoActivity.class, next);
            click(in(act, 3, R.id.work_type));
            assertNull(shadowOf(app()).getLatestPopupWindow());
        }
        step1(act);
        step2(act);
        // Submitting with no work type shows input_work_type first.
        next(act, 3, R.string.input_work_type);
        // work types: rows reused by the list keep neither the old listener nor the old tick
        click(in(act, 3, R.id.work_type));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.work_type_listview);
        idleUntil(() -> list.getAdapter().getCount() == 6); // GetRepaireProjectList
        ListAdapter projects = list.getAdapter();
        // getView is driven by hand with one recycled row. Row 0 is ticked. Reused for row 3, the
        // row must show row 3's name unticked. Reused again for row 0, it must show the tick. The
        // final click on the reused row must tick row 3, not row 0.
        View row = projects.getView(0, null, list);
        CheckBox box = row.findViewById(R.id.work_type);
        box.performClick(); // 发动机维修
        projects.getView(3, row, list);
        assertEquals("钣金喷漆", text(box));
        assertFalse(box.isChecked());
        projects.getView(0, row, list);
        assertTrue(box.isChecked());
        projects.getView(3, row, list);
        box.performClick();
        popup.getContentView().findViewById(R.id.work_type_confirm).performClick();
        // Ticked work types are joined with "、" in list order, row 0 before row 3.
        assertEquals("发动机维修、钣金喷漆", text(in(act, 3, R.id.work_type)));
        next(act, 3, R.string.input_brand_error);
        // brands: the real brand screen, its result handed back (1009)
        click(in(act, 3, R.id.brand));
        Intent brands = nextStarted();
        // The brand screen gets the current choice as a JSON array string, "[]" while nothing is
        // chosen.
        assertEquals("[]", brands.getStringExtra("car_types"));
        ChoseCarTypeActivity chose = open(ChoseCarTypeActivity.class, brands);
        idleUntil(() -> chose.adapter.getCount() == 12);
        clickRow(chose.findViewById(R.id.car_type_listview), 0);
        click(chose.findViewById(R.id.right_btn));
        // Robolectric does not route results between activities, so the brand screen's result
        // intent is handed to the profile screen here.
        shadowOf(act).receiveResult(brands, Activity.RESULT_OK, shadowOf(chose).getResultIntent());
        assertEquals("奥迪", text(in(act, 3, R.id.brand)));
        next(act, 3, R.string.input_entrant_date_error);
        click(in(act, 3, R.id.entrant_date));
        // Confirming the wheel without turning it picks the current year, which is also what the
        // server stores as WorkBeginDate.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_confirm));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(year, text(in(act, 3, R.id.entrant_date)));
        // 141 copies of one character, long enough for both the certification field and the
        // self-introduction field to refuse it.
        String long141 = new String(new char[141]).replace('\0', '字');
        edit(act, 3, R.id.professional_certification, long141);
        next(act, 3, R.string.input_professional_certification_error);
        edit(act, 3, R.id.professional_certification, "高级汽车维修工");
        edit(act, 3, R.id.self_introducing, long141);
        next(act, 3, R.string.input_self_introducing_error);
        edit(act, 3, R.id.self_introducing, "十年修车经验");
        click(in(act, 3, R.id.submit));
        // Submit succeeds once the server record's Status becomes 1. Closing the under-review
        // dialog then starts LoginActivity, finishes this screen and clears the session's pid.
        idleUntil(() -> status(NEW) == 1);
        ok(string(R.string.userinfo_verifying));
        assertStarted(LoginActivity.class, nextStarted());
        assertTrue(act.isFinishing());
        assertNull(app().getAppSession().getUserInfo().getPid());
        idleUntil(() -> !api.isLoggedIn(NEW));

        JSONObject saved = api.user(NEW);
        assertEquals("赵新", saved.getString("RealName"));
        assertEquals("44030519900101123X", saved.getString("IdCardNum"));
        assertEquals("小赵", saved.getString("NikeName"));
        assertEquals("zhao@example.com", saved.getString("Email"));
        assertEquals("深圳市", saved.getJSONObject("Address").getString("CityName"));
        // Index 1 holds the second ticked type (row 3), whose Pid the server lists as P04.
        assertEquals("P04", saved.getJSONArray("RepaireProjects").getJSONObject(1).getString("Pid"));
        assertEquals(1, saved.getJSONArray("BrandInfos").length());
        assertEquals(year, saved.getString("WorkBeginDate"));
        assertEquals("高级汽车维修工", saved.getString("Skills"));
        assertEquals("十年修车经验", saved.getString("SelfEvaluation"));
        // both pictures went as image data and are now the server's files
        assertNotNull(ImageIO.read(new URL(saved.getString("IdCardImg"))));
        assertNotNull(ImageIO.read(new URL(saved.getString("PhotoImg"))));
    }

    /**
     * An account under review opens straight at step 3 with its stored values and a disabled
     * submit. A rejected account opens with the reason in a dialog, keeps the screen open and
     * leaves every field editable.
     */
    @Test
    public void underReviewIsReadOnlyAndRejectedIsEditableWithReason() throws Exception {
        WriteTechnicianInfoActivity act = profile("13800000002");
        assertTrue(fragment(act, 1).isHidden());
        assertFalse(fragment(act, 3).isHidden());
        assertEquals("钣金喷漆", text(in(act, 3, R.id.work_type)));
        assertEquals("丰田", text(in(act, 3, R.id.brand)));
        TextView submit = (TextView) in(act, 3, R.id.submit);
        assertFalse(submit.isEnabled());
        assertEquals(string(R.string.userinfo_verifying_text), text(submit));
        ok(string(R.string.userinfo_verifying));
        assertStarted(LoginActivity.class, nextStarted());
        assertNull(nextStarted()); // once: closing the dialog reports no second result
        idleUntil(() -> !api.isLoggedIn("13800000002"));

        act = profile("13800000004");
        // The rejection dialog's text is the userinfo_verify_failed string followed by the
        // server's reason.
        String message = awaitDialog();
        assertTrue(message.contains("身份证照片不清晰，请重新上传"));
        assertTrue(message.startsWith(string(R.string.userinfo_verify_failed)));
        ok();
        assertFalse(act.isFinishing());
        assertEquals("王强", ((ClearEditText) in(act, 1, R.id.name)).getEditText());
        assertEquals("330106198811204020", ((ClearEditText) in(act, 1, R.id.identification)).getEditText());
        assertEquals("本田", text(in(act, 3, R.id.brand)));
        assertTrue(in(act, 3, R.id.submit).isEnabled());
        // every brand unticked on the brand screen: the old text goes and submit asks for a brand
        click(in(act, 3, R.id.brand));
        // An empty array returned from the brand screen clears the old brand text instead of
        // keeping it.
        shadowOf(act).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("car_types", "[]"));
        assertEquals("", text(in(act, 3, R.id.brand)));
        next(act, 3, R.string.input_brand_error);
        click(in(act, 1, R.id.next)); // the earlier ID photo counts
        assertEquals(string(R.string.write_technician_info2), title(act));
    }

    /**
     * Both the back key and the title's left button step back one fragment at a time. Only back
     * from step 1 finishes the activity.
     */
    @Test
    public void backKeyAndTitleBackStepBackThenClose() throws Exception {
        WriteTechnicianInfoActivity act = profile(NEW);
        step1(act);
        step2(act);
        back(act);
        assertEquals(string(R.string.write_technician_info2), title(act));
        assertFalse(fragment(act, 2).isHidden());
        assertFalse(act.isFinishing());
        click(act.findViewById(R.id.left_btn));
        assertEquals(string(R.string.write_technician_info1), title(act));
        assertFalse(fragment(act, 1).isHidden());
        assertFalse(act.isFinishing());
        back(act);
        assertTrue(act.isFinishing());
    }

    /**
     * Five provinces load. Choosing one hides the province list and loads its cities. Back returns
     * to provinces without finishing. Choosing a city finishes with RESULT_OK and an AddressInfo
     * under "mAddressInfo".
     */
    @Test
    public void selectAreaProvinceThenCityBackReturnsToProvinces() throws Exception {
        SelectAreaActivity area = open(SelectAreaActivity.class);
        ListView provinces = area.findViewById(R.id.province_listview);
        ListView cities = area.findViewById(R.id.city_listview);
        idleUntil(() -> provinces.getAdapter().getCount() == 5);
        clickRow(provinces, 2); // 广东省
        assertEquals("广东省", text(area, R.id.province));
        assertEquals(View.GONE, provinces.getVisibility());
        idleUntil(() -> cities.getAdapter().getCount() == 3);
        back(area);
        assertEquals(View.VISIBLE, provinces.getVisibility());
        assertEquals(View.GONE, cities.getVisibility());
        assertFalse(area.isFinishing());
        clickRow(provinces, 3); // 浙江省
        idleUntil(() -> cities.getAdapter().getCount() == 2);
        clickRow(cities, 1);
        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        AddressInfo chosen = (AddressInfo) shadowOf(area).getResultIntent().getSerializableExtra("mAddressInfo");
        assertEquals("浙江省 330000 宁波市 330200", chosen.getProvinceName() + " " + chosen.getProvincePid() + " "
                + chosen.getCityName() + " " + chosen.getCityPid());
    }

    /**
     * Brands named in the incoming JSON start ticked. Rows are grouped by letter, with the header
     * shown only on the first row of each letter: row 2 shares B with row 1, so it shows "-". The
     * result lists ticked brands in list order, not in the order they were passed in.
     */
    @Test
    public void carBrandsGroupedByLetterPassedOnesTickedAndReturned() throws Exception {
        Intent intent = new Intent(app(), ChoseCarTypeActivity.class)
                .putExtra("car_types", "[{\"Name\":\"现代\"},{\"Name\":\"奥迪\"}]");
        ChoseCarTypeActivity chose = open(ChoseCarTypeActivity.class, intent);
        idleUntil(() -> chose.adapter.getCount() == 12);
        ListView list = chose.findViewById(R.id.car_type_listview);
        assertEquals("A B -", catalog(list, 0) + " " + catalog(list, 1) + " " + catalog(list, 2));
        clickRow(list, 0); // untick 奥迪
        clickRow(list, 1); // tick 宝马
        click(chose.findViewById(R.id.right_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(chose).getResultCode());
        JSONArray back = new JSONArray(shadowOf(chose).getResultIntent().getStringExtra("car_types"));
        assertEquals("宝马 现代", back.getJSONObject(0).getString("Name") + " " + back.getJSONObject(1).getString("Name"));
        assertEquals(2, back.length());
    }

    /**
     * onSuccess replaces the list with the five given brands. Latin and Chinese names sort under
     * their initial letter, and a name starting with a digit gets "#" and goes last.
     */
    @Test
    public void brandListSortsChineseByPinyinWithHashLast() throws Exception {
        ChoseCarTypeActivity chose = open(ChoseCarTypeActivity.class,
                new Intent(app(), ChoseCarTypeActivity.class).putExtra("car_types", "[]"));
        idleUntil(() -> chose.adapter.getCount() == 12);
        List<CarBrandInfo> brands = JsonMapper.parseList(CarBrandInfo.class, new JSONArray(
                "[{\"Name\":\"现代\"},{\"Name\":\"1号车\"},{\"Name\":\"奥迪\"},{\"Name\":\"Jeep\"},{\"Name\":\"本田\"}]"));
        new LoadCarBrandTask(chose, chose).onSuccess(brands);
        List<String> order = new ArrayList<String>();
        for (int i = 0; i < chose.adapter.getCount(); i++) {
            CarBrandInfo brand = (CarBrandInfo) chose.adapter.getItem(i);
            order.add(brand.getSortLetters() + brand.getmName());
        }
        assertEquals("[A奥迪, B本田, JJeep, X现代, #1号车]", order.toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through the login screen and opens the profile screen it starts. */
    private WriteTechnicianInfoActivity profile(String phone) {
        Intent next = logInOnScreen(phone);
        assertStarted(WriteTechnicianInfoActivity.class, next);
        WriteTechnicianInfoActivity act = open(WriteTechnicianInfoActivity.class, next);
        // The fragment container must be on screen before the fragments are looked up by tag.
        assertOnScreen(act, R.id.write_technician_info_fragmemt);
        return act;
    }

    private void step1(WriteTechnicianInfoActivity act) throws Exception {
        edit(act, 1, R.id.name, "赵新");
        edit(act, 1, R.id.identification, "44030519900101123X");
        // Uses the album item, so step 1 also passes without the camera path.
        pick(act, 1, 1); // album
        ImageView photo = (ImageView) in(act, 1, R.id.head_img);
        idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        click(in(act, 1, R.id.next));
    }

    private void step2(WriteTechnicianInfoActivity act) {
        edit(act, 2, R.id.nickname, "小赵");
        edit(act, 2, R.id.email, "zhao@example.com");
        area(act);
        click(in(act, 2, R.id.next));
    }

    /** Taps the area, answers SelectAreaActivity (1008) with 广东省 深圳市. */
    private void area(WriteTechnicianInfoActivity act) {
        click(in(act, 2, R.id.area));
        Intent asked = nextStarted();
        assertStarted(SelectAreaActivity.class, asked);
        AddressInfo address = new AddressInfo();
        address.setProvinceName("广东省");
        address.setProvincePid("440000");
        address.setCityName("深圳市");
        address.setCityPid("440300");
        // The area screen is never run; its result is delivered straight to the profile screen
        // with a fixed AddressInfo.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("mAddressInfo", address));
    }

    /**
     * Taps the step's photo, picks the sheet's item (0 camera, 1 album) and answers that screen with a
     * JPEG; returns what the app asks for next (the crop screen in step 2).
     */
    private Intent pick(WriteTechnicianInfoActivity act, int step, int item) throws Exception {
        click(in(act, step, R.id.head_img));
        ViewGroup items = dialog().findViewById(R.id.sheet_items_layout);
        click(items.getChildAt(item));
        Intent asked = nextStarted();
        // Camera: the app reads the file MediaStoreStandIn recorded for the EXTRA_OUTPUT Uri it
        // passed. Album: a file in tempDir whose Uri comes back as the result's data.
        File picture = item == 0 ? MediaStoreStandIn.files.get((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))
                : new File(AppStorage.tempDir, "album.jpg");
        assertEquals(item == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        // The target folder may not exist yet, and ImageIO.write needs it.
        picture.getParentFile().mkdirs();
        // A 90×60 RGB JPEG, enough for the app to decode a real image.
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK,
                item == 0 ? null : new Intent().setData(Uri.fromFile(picture)));
        return nextStarted();
    }

    private int status(String phone) {
        try {
            // optInt gives 0 while the record has no Status. A JSONException is rethrown unchecked
            // so callers need not declare it.
            return api.user(phone).optInt("Status");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static Fragment fragment(WriteTechnicianInfoActivity act, int step) {
        // Each step's fragment is tagged "mWriteTechnicianInfoFragment" plus its number.
        // findFragmentByTag gives null for a step not yet added, and in() would then throw.
        return act.getSupportFragmentManager().findFragmentByTag("mWriteTechnicianInfoFragment" + step);
    }

    private static View in(WriteTechnicianInfoActivity act, int step, int id) {
        return fragment(act, step).getView().findViewById(id);
    }

    private static void edit(WriteTechnicianInfoActivity act, int step, int id, String text) {
        ((ClearEditText) in(act, step, id)).getmEditText().setText(text);
    }

    /** Taps the step's next (or submit) button and expects the toast. */
    private static void next(WriteTechnicianInfoActivity act, int step, int toast) {
        // Step 3 has a submit button instead of next.
        click(in(act, step, step == 3 ? R.id.submit : R.id.next));
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    private static String title(WriteTechnicianInfoActivity act) {
        return text(((CommonTitle) act.findViewById(R.id.commontitle)).getmTitleText());
    }

    private static void back(Activity activity) {
        // Idling after onBackPressed lets the fragment change or finish run before the test checks
        // the result.
        activity.onBackPressed();
        idle();
    }

    private static void clickRow(ListView list, int position) {
        // No row view is passed; the listener gets the position as both position and id.
        list.performItemClick(null, position, position);
        idle();
    }

    /** The letter header a brand row shows, "-" when hidden. */
    private static String catalog(ListView list, int position) {
        // A fresh row (no convertView) is built so the header's visibility depends only on the
        // position.
        TextView header = list.getAdapter().getView(position, null, list).findViewById(R.id.catalog);
        return header.getVisibility() == View.VISIBLE ? text(header) : "-";
    }
}
