/*
 * Robolectric tests of the earnings, wallet, wallet detail, withdrawal and bank card screens, run
 * against the api field with the user logged in before each test. Screens are opened either
 * directly or with openNext, which takes the intent the previous screen started so that its extras
 * arrive. Results of pickers started for a result are passed back with receiveResult. Balances,
 * deals and the bound account are then read back from api to check what the requests changed.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends StandInTest {

    @Before
    public void logIn() {
        logIn(PHONE);
    }

    /**
     * The id names a ClearEditText wrapper, so the text goes into the inner EditText returned by
     * getmEditText.
     */
    static void typeClear(Activity activity, int id, String text) {
        ((ClearEditText) activity.findViewById(id)).getmEditText().setText(text);
    }

    /**
     * Takes the next started intent, checks that it targets type, and opens that activity with the
     * same intent so the extras the previous screen set reach it.
     */
    static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        assertStarted(type, intent);
        return open(type, intent);
    }

    @Test
    public void earningsShowTotalAndFinishedTasks() throws Exception {
        EarningsActivity a = open(EarningsActivity.class);
        ListView list = a.findViewById(R.id.earning_listview);
        // The two finished tasks and the total load separately, so the wait covers both.
        idleUntil(() -> rows(list) == 2 && text(a, R.id.total_earning_text).equals("1330.50"));
        View row = row(list, 1);
        assertEquals("[京H44444] 大众 速腾", text(row, R.id.car_plate_num));
        assertEquals("880.50", text(row, R.id.reward));

        // After the server marks one more task paid, pulling down shows three rows, and loading
        // more then leaves three.
        api.pay("T1013");
        pullDown(list);
        idleUntil(() -> rows(list) == 3);
        loadMore(list);
        assertEquals(3, rows(list));

        // Position 1 is checked against requirementList entry 0, so list positions run one ahead
        // of the data. The detail screen is opened with page set to page_no_grab_btn.
        list.performItemClick(row, 1, 1);
        Intent detail = nextStarted();
        assertStarted(TaskDetailActivity.class, detail);
        assertEquals("page_no_grab_btn", detail.getStringExtra("page"));
        assertEquals(a.requirementList.get(0).getPid(), detail.getStringExtra("requirementPid"));
    }

    @Test
    public void walletShowsBalanceAndOpensWithdrawalHelpAndDetails() {
        WalletActivity a = open(WalletActivity.class);
        assertOnScreen(a, R.id.button);
        idleUntil(() -> text(a, R.id.account_balance).equals("1280.5") && a.commonProblemUrl != null);

        click(a, R.id.button);
        Intent withdraw = nextStarted();
        assertStarted(WithdrawDepositActivity.class, withdraw);
        // The withdrawal limit handed on is the shown balance, 1280.5, as a float extra.
        assertEquals(1280.5f, withdraw.getFloatExtra("mMaxMoney", 0), 0);

        click(a, R.id.common_problem);
        Intent page = nextStarted();
        assertStarted(WebViewActivity.class, page);
        assertEquals(3, page.getIntExtra("type", -1));
        // The common problem link opens the web page as type 3, with the help file URL built from
        // the server base.
        assertEquals(api.baseUrl().replace("TechnicianApi/", "files/help/3.html"), page.getStringExtra("url"));

        click(a, R.id.right_btn);
        assertStarted(WalletDetailActivity.class, nextStarted());
    }

    @Test
    public void walletDetailsListDealsWithTypeChangeAndBalance() {
        WalletDetailActivity a = open(WalletDetailActivity.class);
        assertOnScreen(a, R.id.listView);
        ListView list = a.findViewById(R.id.listView);
        idleUntil(() -> rows(list) == 4);
        View income = row(list, 0);
        assertEquals(a.getString(R.string.wallet_detail_type0), text(income, R.id.type));
        // Income is shown with a plus before ¥ in orange, and a cash withdrawal with the minus
        // after ¥ in blue. Each row also carries a remaining balance.
        assertEquals("+¥450.0", text(income, R.id.money_change));
        assertEquals(a.getColor(R.color.orange), ((TextView) income.findViewById(R.id.money_change)).getCurrentTextColor());
        assertEquals("余额：1280.5", text(income, R.id.remain_money));
        View cash = row(list, 1);
        assertEquals(a.getString(R.string.wallet_detail_type1), text(cash, R.id.type));
        assertEquals("¥-100.0", text(cash, R.id.money_change));
        assertEquals(a.getColor(R.color.blue), ((TextView) cash.findViewById(R.id.money_change)).getCurrentTextColor());

        loadMore(list);
        assertEquals(4, rows(list));
    }

    @Test
    public void walletDetailTypeFilterSendsTheChosenType() {
        WalletDetailActivity a = open(WalletDetailActivity.class);
        ListView list = a.findViewById(R.id.listView);
        idleUntil(() -> rows(list) == 4);
        click(a, R.id.right_btn);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing wallet_type_2 in the filter popup reloads the list with only deals of that
        // type, of which there is one here.
        popup.getContentView().findViewById(R.id.wallet_type_2).performClick();
        idleUntil(() -> rows(list) == 1);
        assertEquals(a.getString(R.string.wallet_detail_type2), text(row(list, 0), R.id.type));
    }

    @Test
    public void withdrawalGoesToTheChosenCardAndLowersTheBalance() throws Exception {
        WalletActivity wallet = open(WalletActivity.class);
        idleUntil(() -> wallet.maxMoney > 0);
        click(wallet, R.id.button);
        WithdrawDepositActivity a = openNext(WithdrawDepositActivity.class);
        // Amounts below the minimum are refused with a toast. Typing 100.456 is cut to 100.45, two
        // decimals, and a valid amount reveals the second step.
        type(a, R.id.money, "0.5");
        click(a, R.id.button1);
        assertEquals(a.getString(R.string.min_money), ShadowToast.getTextOfLatestToast());
        type(a, R.id.money, "100.456");
        assertEquals("100.45", text(a, R.id.money));
        click(a, R.id.button1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.withdraw_deposit2).getVisibility());

        type(a, R.id.holder, "张建国");
        click(a, R.id.card_issuing_bank);
        Intent choose = nextStarted();
        ChoseCardIssuingBankActivity banks = open(ChoseCardIssuingBankActivity.class, choose);
        ListView bankList = banks.findViewById(R.id.listView);
        idleUntil(() -> bankList.getCount() == 6);
        // The bank picker lists 6 banks. Row 4 is clicked, the picker finishes, and its result is
        // passed back to fill card_issuing_bank.
        bankList.performItemClick(bankList.getAdapter().getView(4, null, bankList), 4, 4);
        assertTrue(banks.isFinishing());
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(a, R.id.card_issuing_bank));
        type(a, R.id.card_num, "6225880112345678");
        // The card number is shown grouped in fours as it is typed.
        assertEquals("6225 8801 1234 5678", text(a, R.id.card_num));
        type(a, R.id.bank_address, "北京分行");
        click(a, R.id.button2);
        // Submitting finishes the screen. The server balance drops from 1280.5 by 100.45 to
        // 1180.05, the newest deal names the bank and the last four digits, and a fresh wallet
        // screen shows the new balance.
        idleUntil(a::isFinishing);

        assertEquals(1180.05, api.balance(PHONE), 0.001);
        assertEquals("提现至招商银行 尾号5678", api.deals(PHONE).get(0).getString("Reamrk"));
        WalletActivity again = open(WalletActivity.class);
        idleUntil(() -> text(again, R.id.account_balance).equals("1180.05"));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        Intent intent = new Intent(app(), WithdrawDepositActivity.class).putExtra("mMaxMoney", 1280.5f);
        WithdrawDepositActivity a = open(WithdrawDepositActivity.class, intent);
        assertOnScreen(a, R.id.button1);
        type(a, R.id.money, "1300");
        click(a, R.id.button1);
        // 1300 exceeds the 1280.5 limit from the extra, so the toast joins max_withdraw_deposit
        // with the float and the second step stays hidden. The server still has 4 deals and the
        // same balance.
        assertEquals(a.getString(R.string.max_withdraw_deposit) + 1280.5f, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.withdraw_deposit2).getVisibility());
        assertEquals(4, api.deals(PHONE).size());
        assertEquals(1280.5, api.balance(PHONE), 0);
    }

    /** On the add-card screen: the bank and card type from the picker, then the other fields. */
    static void fillCard(AddBankCardActivity a, String holder, String number) {
        // The picker wheels index into the loaded bank names, so all 6 must be present first.
        // Setting both wheels to 1 picks the second bank and card type 1, which is saved as Type
        // "1".
        idleUntil(() -> a.bankNames.size() == 6);
        typeClear(a, R.id.bank_card_owner, holder);
        click(a, R.id.select_bank);
        PopupWindow picker = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel_first)).setValue(1);
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel_second)).setValue(1);
        picker.getContentView().findViewById(R.id.wheel_confirm).performClick();
        typeClear(a, R.id.account_number, number);
        typeClear(a, R.id.account_bank_address, "朝阳支行");
    }

    @Test
    public void bankCardIsAddedShownEditedAndDeleted() throws Exception {
        ActivityController<AccountBindingActivity> binding = Robolectric.buildActivity(AccountBindingActivity.class,
                new Intent(app(), AccountBindingActivity.class)).setup();
        AccountBindingActivity a = binding.get();
        // With no card bound, only the add button shows.
        idleUntil(() -> a.findViewById(R.id.account_binding_add_btn).getVisibility() == View.VISIBLE);

        click(a, R.id.account_binding_add_btn);
        AddBankCardActivity add = openNext(AddBankCardActivity.class);
        fillCard(add, "张建国", "6227003811930123456");
        assertEquals("中国建设银行", text(add, R.id.select_bank));
        click(add, R.id.submit_bank_info);
        idleUntil(add::isFinishing);
        JSONObject saved = api.bankAccount(PHONE);
        assertEquals("6227003811930123456", saved.getString("AccountNumber"));
        assertEquals("中国建设银行", saved.getJSONObject("DepositBank").getString("Name"));
        assertEquals("1", saved.getString("Type"));

        // Pausing and resuming reloads the bound card. It shows the bank name, then the last four
        // digits and the holder separated by an ideographic space, and a bank icon that loads
        // later.
        binding.pause().resume();
        idleUntil(() -> a.findViewById(R.id.account_binding_delete_view).getVisibility() == View.VISIBLE);
        assertEquals("中国建设银行", text(a, R.id.account_bank_name));
        assertEquals("尾号3456\u3000张建国", text(a, R.id.account_bank_number));
        idleUntil(() -> ((ImageView) a.findViewById(R.id.bank_icon)).getDrawable() != null);

        // Tapping the card opens the same add screen in detail mode, filled from the card. With
        // api holding its answers, the holder is changed and submitted before the bank list
        // arrives, and the saved bank must still be the card's own.
        click(a, R.id.account_binding_delete_view);
        AddBankCardActivity edit;
        synchronized (api) { // the stand-in holds its answers: submitted before the bank list has come
            edit = openNext(AddBankCardActivity.class);
            assertEquals(edit.getString(R.string.bank_card_detail), text(edit, R.id.text));
            assertEquals("中国建设银行 信用卡", text(edit, R.id.select_bank));
            typeClear(edit, R.id.bank_card_owner, "张国");
            click(edit, R.id.submit_bank_info);
        }
        idleUntil(edit::isFinishing);
        assertEquals("张国", api.bankAccount(PHONE).getString("Holder"));
        assertEquals("中国建设银行", api.bankAccount(PHONE).getJSONObject("DepositBank").getString("Name"));

        // Deleting asks for confirmation. Afterwards the add button is back and the server has no
        // account.
        click(a, R.id.account_binding_delete_btn);
        ok();
        idleUntil(() -> a.findViewById(R.id.account_binding_add_btn).getVisibility() == View.VISIBLE);
        assertNull(api.bankAccount(PHONE));
    }

    @Test
    public void cardNumberOfFourteenDigitsIsRefused() {
        Intent intent = new Intent(app(), AddBankCardActivity.class);
        AddBankCardActivity a = open(AddBankCardActivity.class, intent);
        // A 14-digit number is refused on the device with a toast; the screen stays open and
        // nothing is saved.
        fillCard(a, "张建国", "62270038119301");
        click(a, R.id.submit_bank_info);
        assertEquals(a.getString(R.string.account_bank_card_num_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(api.bankAccount(PHONE));
    }
}
