/*
 * Robolectric tests that drive the home screen's side menu and every screen it opens, checking
 * what each screen shows and what the server held by the inherited api field stores afterwards.
 * Each test logs in through the StandInTest helpers, opens an activity, and uses idleUntil to wait
 * for answers that arrive asynchronously before it asserts anything. Robolectric never runs an
 * activity started for a result, so the tests capture the request, build the picker themselves
 * where needed, and hand its result code and intent back with receiveResult. Some tests hold the
 * api monitor so that a screen can be checked before its data has come.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.MediaStoreStandIn;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.fragment.GrabbingTaskFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 12: the side menu and the screens it opens, against the API stand-in. */
public class MenuJobsTest extends StandInTest {

    @Test
    public void menuOpensScreensAndAvatarIsTakenCroppedAndUploaded() throws Exception {
        // MediaStoreStandIn answers for the MediaStore authority. Its files map turns the
        // EXTRA_OUTPUT Uri that the app puts on the camera intent into a real File, which the
        // camera part below writes the photo into.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Intent home = logInOnScreen(PHONE);
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Starting the home screen raises an update AlertDialog. The test waits for it and answers
        // it with the negative button before it touches the menu.
        idleUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // update: later
        // The menu is the fragment in R.id.menu_frame. Its header shows the nickname from the
        // logged-in session.
        View menu = homeActivity.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        assertEquals("张师傅", text(menu, R.id.user_name));
        ListView list = (ListView) menu.findViewById(R.id.technician_menu_listview);
        // Order matters here: row i of the menu adapter must start screens[i], so adding or moving
        // a menu entry means changing this array to match.
        Class<?>[] screens = { ModifyTechnicianInfoActivity.class, ModifyPhoneActivity.class,
                ChangePasswordActivity.class, EarningsActivity.class, WalletActivity.class, RecommendActivity.class,
                ContactUsActivity.class, SettingActivity.class };
        for (int i = 0; i < screens.length; i++) {
            // getView with a null convertView inflates a fresh row that is never attached to the
            // list. Clicking its item_button must still start the activity, and each pass expects
            // exactly one new start.
            list.getAdapter().getView(i, null, list).findViewById(R.id.item_button).performClick();
            assertStarted(screens[i], nextStarted());
        }

        // album: the picked picture goes to the crop
        View avatar = menu.findViewById(R.id.user_image);
        // Tapping the avatar opens a sheet dialog, and sheetItem picks the album entry by its
        // shown text.
        avatar.performClick();
        sheetItem(string(R.string.use_image_albums)).performClick();
        // The captured request intent is reused in receiveResult, so the activity gets the answer
        // under the request code it used.
        IntentForResult pick = shadowOf(homeActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(homeActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(homeActivity).getNextStartedActivityForResult();
        // The picked content Uri must reach the crop action unchanged, as its data.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());

        // camera: the photo written to the file it names goes to the crop, the crop is uploaded
        avatar.performClick();
        sheetItem(string(R.string.use_image_camera)).performClick();
        IntentForResult camera = shadowOf(homeActivity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output Uri in EXTRA_OUTPUT. The test writes a real 640x480
        // JPEG to the File behind it, as a camera app would, then reports RESULT_OK with no data
        // intent, so the app must find the photo through the Uri it chose itself.
        File photo = MediaStoreStandIn.files.get((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(homeActivity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadowOf(homeActivity).getNextStartedActivityForResult();
        // Unlike the album path, the crop input here is the photo's file Uri. The crop asks for
        // output 150 pixels wide, which matches the 150x150 bitmap returned next.
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop answer carries the bitmap in the data extra, and the app uploads it. Nothing
        // else signals that the upload is done, so the test records the photo URL first and waits
        // until the session's URL changes.
        shadowOf(homeActivity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        String before = app().getAppSession().getUserInfo().getPhotoUrl();
        idleUntil(() -> !before.equals(app().getAppSession().getUserInfo().getPhotoUrl()));
        // Once it has changed, the session URL must equal the PhotoImg the server now stores for
        // the user. The stored bytes are then fetched back from that URL.
        assertEquals(api.user(PHONE).getString("PhotoImg"), app().getAppSession().getUserInfo().getPhotoUrl());
        try (java.io.InputStream in = new java.net.URL(api.user(PHONE).getString("PhotoImg")).openStream()) {
            byte[] jpeg = in.readAllBytes();
            assertEquals(0xff, jpeg[0] & 0xff); // the server keeps the JPEG the app sent as Base64
            assertEquals(0xd8, jpeg[1] & 0xff);
        }
        // The avatar ImageView must end up showing the cropped bitmap.
        assertEquals(cropped, ((BitmapDrawable) ((android.widget.ImageView) avatar).getDrawable()).getBitmap());
    }

    /**
     * Searches the children of sheet_items_layout in the latest dialog and returns the first whose
     * text equals the given string. When none matches it throws an AssertionError naming the text,
     * so a renamed or removed sheet entry fails here rather than later with a null view.
     */
    private static View sheetItem(String text) {
        ViewGroup items = (ViewGroup) dialog().findViewById(R.id.sheet_items_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(text(items.getChildAt(i)))) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no sheet item " + text);
    }

    /**
     * Logs in, opens the profile screen and waits until both editedUserInfo and allProjects are
     * set, meaning the user's data and the work type list have both arrived. Tests that edit
     * fields start here, because the work type popup needs allProjects.
     */
    private ModifyTechnicianInfoActivity openProfile() {
        logInOnScreen(PHONE);
        ModifyTechnicianInfoActivity a = open(ModifyTechnicianInfoActivity.class);
        assertOnScreen(a, R.id.submit);
        idleUntil(() -> a.editedUserInfo != null && a.allProjects != null);
        return a;
    }

    @Test
    public void modifyProfileLoadsEditsAndSaves() throws Exception {
        ModifyTechnicianInfoActivity a = openProfile();
        // The screen is filled from the seeded user. The area is shown as province and city joined
        // by two spaces, and brands and work types are joined by 、.
        assertEquals("张师傅", a.nickname.getEditText());
        assertEquals("zhang@example.com", a.email.getEditText());
        assertEquals("北京市  北京市", text(a.area));
        assertEquals("奥迪、大众", text(a.brand));
        assertEquals("发动机维修、变速箱维修", text(a.workType));
        assertEquals("发动机、变速箱故障诊断", a.professionalCertification.getEditText());

        // area
        click(a, R.id.area);
        // Robolectric does not start SelectAreaActivity, so the test builds it from the captured
        // request intent, which carries whatever extras the profile screen put on it.
        IntentForResult areaRequest = shadowOf(a).getNextStartedActivityForResult();
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, areaRequest.intent).setup().get();
        assertOnScreen(area, R.id.province_listview);
        ListView provinces = (ListView) area.findViewById(R.id.province_listview);
        // At least two provinces must have loaded so that index 1 exists; picking it chooses a
        // province other than the first.
        idleUntil(() -> provinces.getAdapter().getCount() > 1);
        shadowOf(provinces).performItemClick(1);
        ListView cities = (ListView) area.findViewById(R.id.city_listview);
        // Picking a province reloads the city list. The wait ends only when the first city is no
        // longer the seeded one; otherwise the click at index 0 would hit the stale list and
        // choose the old city.
        idleUntil(() -> cities.getAdapter().getCount() > 0 && !area.cities.get(0).getName().equals("北京市"));
        shadowOf(cities).performItemClick(0);
        assertTrue(area.isFinishing());
        // Choosing a city finishes the picker. Its result code and intent are passed back by hand,
        // and the new area text is kept to compare later with the saved address.
        shadowOf(a).receiveResult(areaRequest.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        String areaText = text(a.area);
        assertFalse(areaText.startsWith("北京市"));

        // brands: the chosen ones go out checked, one more is added
        click(a, R.id.brand);
        IntentForResult brandRequest = shadowOf(a).getNextStartedActivityForResult();
        ChoseCarTypeActivity brands = Robolectric.buildActivity(ChoseCarTypeActivity.class, brandRequest.intent).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.car_type_listview);
        idleUntil(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() > 2);
        // Finds the row of one more brand by its name; if the name is absent, the index stays -1
        // and the click fails. The seeded user has two brands, so ticking this one and confirming
        // with right_btn must return three.
        int bmw = -1;
        for (int i = 0; i < brandList.getAdapter().getCount(); i++) {
            if ("宝马".equals(((com.cybelor.repairhelpertechnician.model.CarBrandInfo) brandList.getAdapter().getItem(i)).getmName())) {
                bmw = i;
            }
        }
        shadowOf(brandList).performItemClick(bmw);
        brands.findViewById(R.id.right_btn).performClick();
        shadowOf(a).receiveResult(brandRequest.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals(3, text(a.brand).split("、").length);

        // work types: one more is ticked in the popup
        click(a, R.id.work_type);
        // Work types are picked in a popup rather than an activity. Row 2's checkbox is ticked,
        // and work_type_confirm writes the ticked names back, with the third appended after the
        // two already held.
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView projects = (ListView) popup.getContentView().findViewById(R.id.work_type_listview);
        View row = projects.getAdapter().getView(2, null, projects);
        ((android.widget.CheckBox) row.findViewById(R.id.work_type)).setChecked(true);
        popup.getContentView().findViewById(R.id.work_type_confirm).performClick();
        assertEquals("发动机维修、变速箱维修、电路维修", text(a.workType));

        a.nickname.setEditText("张大师");
        // Submitting sends the edited profile, and the success message is confirmed. Only after
        // that is the server record checked, field by field, against what the screen showed.
        click(a, R.id.submit);
        ok(string(R.string.mofify_userinfo_success));
        JSONObject saved = api.user(PHONE);
        assertEquals("张大师", saved.getString("NikeName"));
        assertEquals(3, saved.getJSONArray("BrandInfos").length());
        assertEquals(3, saved.getJSONArray("RepaireProjects").length());
        // The server's province and city names, joined with the same two spaces, must rebuild the
        // area text shown after picking.
        assertEquals(areaText, saved.getJSONObject("Address").getString("ProvinceName") + "  "
                + saved.getJSONObject("Address").getString("CityName"));
        assertEquals("张大师", app().getAppSession().getUserInfo().getNikeName());
        // Saving also sets the static needRefresh flag of GrabbingTaskFragment, read here by
        // reflection, and finishes the screen.
        assertTrue((Boolean) ReflectionHelpers.getStaticField(GrabbingTaskFragment.class, "needRefresh"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void modifyProfileOffersNoWorkTypesBeforeTheirListHasCome() {
        logInOnScreen(PHONE);
        // While the api monitor is held, the work type list cannot arrive, so the tap happens with
        // allProjects still missing and no popup may open. The assertion must therefore run inside
        // the block.
        synchronized (api) { // the stand-in holds its answers
            ModifyTechnicianInfoActivity a = open(ModifyTechnicianInfoActivity.class);
            click(a, R.id.work_type);
            assertNull(shadowOf(app()).getLatestPopupWindow());
        }
    }

    @Test
    public void modifyProfileStopsAtABadEmail() throws Exception {
        // An email without a domain is caught on the device: a toast names the error, no request
        // dialog shows, the server keeps the old nickname even though a new one was typed, and the
        // screen stays open.
        ModifyTechnicianInfoActivity a = openProfile();
        a.nickname.setEditText("张大师");
        a.email.setEditText("zhang@");
        click(a, R.id.submit);
        assertEquals(string(R.string.input_email_error), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing()); // no request started
        assertEquals("张师傅", api.user(PHONE).getString("NikeName"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenBindsTheNewOne() throws Exception {
        logInOnScreen(PHONE);
        ModifyPhoneActivity a = open(ModifyPhoneActivity.class);
        assertOnScreen(a, R.id.next_btn);
        // The old number is shown masked, with only its first three and last four digits visible.
        assertEquals("138****0001", text(a, R.id.old_phone_num_text));
        click(a, R.id.get_verification_code_btn);
        // The code for the old number is looked up with 2, and the one for the new number below
        // with 1.
        idleUntil(() -> api.smsCode(PHONE, 2) != null);
        // Right after sending, the button counts down: it is disabled and reads 89 followed by the
        // retry tip.
        assertEquals("89" + string(R.string.recheck_smscode_tip), text(a.getVerificationCodeBtn));
        assertFalse(a.getVerificationCodeBtn.isEnabled());
        type(a, R.id.sms_check_code, api.smsCode(PHONE, 2));
        click(a, R.id.next_btn);
        // A correct code swaps the old-number view for the new-number view.
        idleUntil(() -> a.verifyViewNew.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.verifyViewOld.getVisibility());

        String newPhone = "13900000009";
        type(a, R.id.new_phone_num, newPhone);
        click(a, R.id.get_verification_code2);
        idleUntil(() -> api.smsCode(newPhone, 1) != null);
        type(a, R.id.sms_check_code2, api.smsCode(newPhone, 1));
        click(a, R.id.confirm_btn);
        // Binding is done when the session's phone becomes the new number. The server then has a
        // user under that number, and the success dialog is confirmed before the screen finishes.
        idleUntil(() -> newPhone.equals(app().getAppSession().getUserInfo().getPhone()));
        assertNotNull(api.user(newPhone));
        ok(string(R.string.modify_phone_success));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsAndTheOldPassword() throws Exception {
        logInOnScreen(PHONE);
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        // Checks run in order: empty fields give input_text_empty, and differing new passwords
        // give new_pwd_not_same, both without any request. Fields keep their text between taps, so
        // each step retypes only what changes.
        click(a, R.id.confirm_change_pwd);
        assertEquals(string(R.string.input_text_empty), ShadowToast.getTextOfLatestToast());
        type(a, R.id.old_pwd_edit, "000000");
        type(a, R.id.new_pwd_edit, "654321");
        type(a, R.id.new_pwd_confirm_edit, "654322");
        click(a, R.id.confirm_change_pwd);
        assertEquals(string(R.string.new_pwd_not_same), ShadowToast.getTextOfLatestToast());

        type(a, R.id.new_pwd_confirm_edit, "654321");
        click(a, R.id.confirm_change_pwd);
        // With a wrong old password the request does go out, the server's message is shown, and
        // the stored password is unchanged.
        ok("原密码错误");
        assertEquals("123456", api.password(PHONE));

        type(a, R.id.old_pwd_edit, "123456");
        click(a, R.id.confirm_change_pwd);
        ok(string(R.string.change_pwd_success));
        assertEquals("654321", api.password(PHONE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void contactUsShowsTheContactAndDialsAfterAsking() {
        logInOnScreen(PHONE);
        ContactUsActivity a = open(ContactUsActivity.class);
        idleUntil(() -> a.phoneText.getText().length() > 0);
        assertEquals("400-800-1234", text(a.phoneText));
        assertEquals("service@example.com", text(a.emailText));
        // Dialling needs confirmation: the phone icon starts nothing until the dial dialog is
        // confirmed, and only then is an ACTION_CALL sent with a tel: Uri of the shown number.
        click(a, R.id.icon_phone);
        assertNull(nextStarted());
        ok(string(R.string.dial_phone_str_text));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), call.getData());
    }

    @Test
    public void recommendSharesTheInvitationCode() {
        logInOnScreen(PHONE);
        RecommendActivity a;
        synchronized (api) { // the stand-in holds its answers: share tapped before the code has come
            a = open(RecommendActivity.class);
            // Tapping share before the invitation code has arrived must start nothing.
            click(a, R.id.button);
            assertNull(nextStarted());
        }
        assertOnScreen(a, R.id.button);
        idleUntil(() -> a.invitationCode.getText().length() > 0);
        assertEquals("JS8001", text(a.invitationCode));
        assertTrue(text(a.invitationCodeDescription).startsWith("邀请好友注册"));
        // With the code loaded, share opens a chooser around a send intent whose text begins with
        // share_app_text formatted with the code. The launcher icon must also have been written as
        // a non-empty file in AppStorage.imagesDir.
        click(a, R.id.button);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app().getString(R.string.share_app_text, "JS8001")));
        assertTrue(new File(AppStorage.imagesDir, "ic_launcher.png").length() > 0);
    }

    @Test
    public void settingsShowsCacheAndVersionChecksForUpdateAndLogsOut() throws Exception {
        logInOnScreen(PHONE);
        SettingActivity a = open(SettingActivity.class);
        assertOnScreen(a, R.id.logout);
        assertEquals("v1.0", text(a, R.id.version));
        // The cache size is shown as a number followed by Byte, KB or MB.
        assertTrue(text(a.clearCacheText).matches("[0-9.]+(Byte|KB|MB)"));

        // Tapping the version row checks for an update. The dialog's positive button offers the
        // download, and here it is declined.
        click(a, R.id.version_view);
        idleUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        AlertDialog update = (AlertDialog) dialog();
        assertEquals(string(R.string.main_download_new), text(update.getButton(AlertDialog.BUTTON_POSITIVE)));
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        click(a, R.id.logout);
        ok(string(R.string.is_logout));
        idleUntil(a::isFinishing);
        Intent main = nextStarted();
        assertStarted(MainActivity.class, main);
        // Logging out, once confirmed, finishes the screen and starts MainActivity with exactly
        // FLAG_ACTIVITY_CLEAR_TOP and no other flag. Both the session and the server forget the
        // login.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertFalse(app().getAppSession().isLoggedIn());
        assertFalse(api.isLoggedIn(PHONE));
    }

    @Test
    public void clearCacheForgetsSavedLoginsAndDeletesTheFolder() throws Exception {
        logInOnScreen(PHONE);
        UsernameCache.init(app());
        // Logging in saved one username. A 4096-byte file is then added under imagesDir so that
        // the shown cache size is at least 4 KB.
        assertEquals(1, UsernameCache.loadUsernames().size());
        File cached = new File(AppStorage.imagesDir, "cached.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity a = open(SettingActivity.class);
        // 4096 bytes gives at least 4 whether a KB is 1000 or 1024 bytes, so the pattern accepts a
        // KB figure of 4 or more with two decimals, or any MB size.
        assertTrue(text(a.clearCacheText).matches("([4-9]|[1-9][0-9]+)\\.[0-9]{2}KB|.*MB"));
        click(a, R.id.clear_cache_view);
        ok(string(R.string.profile_tips_clean_cache));
        // Clearing, once confirmed, empties the saved usernames and the unread count, deletes the
        // whole AppStorage.rootDir folder and resets the label to 0KB.
        assertEquals(0, UsernameCache.loadUsernames().size());
        assertEquals(0, UsernameCache.getUnreadCount());
        assertFalse(new File(AppStorage.rootDir).exists());
        assertEquals("0KB", text(a.clearCacheText));
        assertEquals(string(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadIsRefusedForAForeignSignature() {
        logInOnScreen(PHONE);
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.version_view);
        idleUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the update downloads the APK under a progress dialog. The test waits for that
        // dialog to close with its progress at 100.
        idleUntil(() -> dialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) dialog();
        assertEquals(string(R.string.main_apk_downloading), shadowOf(progress).getMessage().toString());
        idleUntil(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        // A package with a foreign signature is refused: no file is left in Downloads, no install
        // is started, and the first UpdateAPP log line names the signature mismatch.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Auto11.apk");
        assertFalse(apk.exists());
        assertNull(nextStarted());
        assertTrue(ShadowLog.getLogsForTag("UpdateAPP").get(0).msg.contains("signature mismatch"));
    }
}
