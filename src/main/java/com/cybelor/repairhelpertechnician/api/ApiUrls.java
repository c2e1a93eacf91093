/*
 * Holds the service endpoint URLs as public mutable statics, each made by appending a fixed path
 * to baseUrl, plus the host and port for the push connection. When the class loads, every URL
 * field is computed once from the default baseUrl, and nothing recomputes them when they are read.
 * setBaseUrl is the only shown way to move everything to another server: it rewrites baseUrl,
 * derives pushHost from it and then reassigns every URL field in turn. Callers must read a field
 * after the last setBaseUrl call, because a copy taken earlier keeps pointing at the old server.
 */
package com.cybelor.repairhelpertechnician.api;

public class ApiUrls {

	/**
	 * Must end with '/', because every endpoint path is appended to it by plain string
	 * concatenation with no separator of its own.
	 */
	public static String baseUrl = "http://api.carrepair.example/TechnicianApi/";

	/**
	 * Replaced by setBaseUrl with the host part of the new base URL; this default holds until
	 * then.
	 */
	public static String pushHost = "push.carrepair.example";
	/**
	 * Kept as a String and never touched by setBaseUrl, so changing the base URL keeps this port
	 * whatever port the new base URL names.
	 */
	public static String pushPort = "5224";

	/**
	 * Updates state in a fixed order: baseUrl first, then pushHost, then every endpoint, since
	 * both later steps read the new ApiUrls.baseUrl. The parsing drops exactly seven leading
	 * characters and needs a '/' after the host; with no '/' there, indexOf returns -1 and
	 * substring(0, -1) throws StringIndexOutOfBoundsException after baseUrl has already been
	 * replaced. A null argument throws NullPointerException at the first substring, also after
	 * baseUrl is set.
	 */
	public static void setBaseUrl(final String baseUrl) {
		ApiUrls.baseUrl = baseUrl;
		// The push host is the base URL's host: skip "http://", cut at the first '/' and drop any port
		ApiUrls.pushHost = ApiUrls.baseUrl.substring(7);
		ApiUrls.pushHost = ApiUrls.pushHost.substring(0, ApiUrls.pushHost.indexOf('/'));
		// A ':' counts only when at least one character comes before it: for a host part of
		// svc:8080 the colon is at index 3 and the text is trimmed to svc, while a colon at index
		// 0 leaves the text unchanged.
		if (ApiUrls.pushHost.indexOf(':') > 0) {
			ApiUrls.pushHost = ApiUrls.pushHost.substring(0, ApiUrls.pushHost.indexOf(':'));
		}
		// Each path here must match the initializer of the same field below exactly; a new
		// endpoint needs both a field and a line here, or it keeps pointing at the old server
		// after setBaseUrl.
		ApiUrls.loginUrl = ApiUrls.baseUrl + "User/Login";
		ApiUrls.logoutUrl = ApiUrls.baseUrl + "User/LogOut";
		ApiUrls.modifyPhotoUrl = ApiUrls.baseUrl + "Commons/ModiyPhoto";
		// This path adds an api/Customer/ segment below baseUrl, so the result is baseUrl followed
		// by that whole segment and then the endpoint name.
		ApiUrls.uploadIdCardUrl = ApiUrls.baseUrl + "api/Customer/UploadIDCardImage";
		ApiUrls.engineerInfoUrl = ApiUrls.baseUrl + "Engineer/GetEngineerInfo_V2";
		ApiUrls.appFirstOpenUrl = ApiUrls.baseUrl + "Commons/AppFirstOpen";
		ApiUrls.smsCodeUrl = ApiUrls.baseUrl + "Commons/GetSMSCode";
		ApiUrls.smsCodeByUserNameUrl = ApiUrls.baseUrl + "Commons/GetSMSCodeByUserName";
		ApiUrls.registerUrl = ApiUrls.baseUrl + "Engineer/Register_V2";
		ApiUrls.resetPasswordUrl = ApiUrls.baseUrl + "Commons/ResetPassword";
		ApiUrls.modifyPasswordUrl = ApiUrls.baseUrl + "Commons/ModifyPassword";
		ApiUrls.checkSmsCodeUrl = ApiUrls.baseUrl + "Commons/CheckMSCode";
		ApiUrls.modifyBindingPhoneUrl = ApiUrls.baseUrl + "Engineer/ModifyBindingPhone";
		ApiUrls.modifyProfileUrl = ApiUrls.baseUrl + "Engineer/ModifyProfile_V2";
		ApiUrls.commitUserInfoUrl = ApiUrls.baseUrl + "Engineer/CommitUserInfo_V2";
		ApiUrls.checkVersionUrl = ApiUrls.baseUrl + "Commons/CheckVersion";
		ApiUrls.pushConnectionUrl = ApiUrls.baseUrl + "Push/PushConnection";
		ApiUrls.updateRewardUrl = ApiUrls.baseUrl + "Engineer/UpdateReward";
		ApiUrls.cancelRequirementUrl = ApiUrls.baseUrl + "Engineer/CancelRequirement";
		ApiUrls.repairProjectListUrl = ApiUrls.baseUrl + "Commons/GetRepaireProjectList";
		ApiUrls.citiesUrl = ApiUrls.baseUrl + "Commons/GetCities";
		ApiUrls.carTypeListUrl = ApiUrls.baseUrl + "Commons/GetCarTypeList";
		ApiUrls.carBrandListUrl = ApiUrls.baseUrl + "Commons/GetCarBrandList";
		ApiUrls.requirementsUrl = ApiUrls.baseUrl + "Engineer/GetRequirements_V2";
		ApiUrls.requirementDetailUrl = ApiUrls.baseUrl + "Engineer/GetRequirementDetail_V3";
		ApiUrls.acceptRequirementUrl = ApiUrls.baseUrl + "Engineer/AcceptRequirement";
		ApiUrls.repairBeginUrl = ApiUrls.baseUrl + "Engineer/RepairBegin";
		ApiUrls.repairDoneUrl = ApiUrls.baseUrl + "Engineer/RepairDone";
		ApiUrls.repairDoneV2Url = ApiUrls.baseUrl + "Engineer/RepairDone_V2";
		ApiUrls.evaluationUrl = ApiUrls.baseUrl + "Engineer/Evaluation";
		ApiUrls.uploadSolutionUrl = ApiUrls.baseUrl + "Engineer/UploadSolution";

		ApiUrls.messageListUrl = ApiUrls.baseUrl + "Commons/GetMessageList";
		ApiUrls.readMessageUrl = ApiUrls.baseUrl + "Commons/ReadMessage";
		ApiUrls.unreadCountUrl = ApiUrls.baseUrl + "Commons/GetUnreadCount";

		ApiUrls.bankListUrl = ApiUrls.baseUrl + "Commons/GetBankList";
		ApiUrls.modifyBankAccountUrl = ApiUrls.baseUrl + "Commons/ModifyBankAccountInfo";
		ApiUrls.deleteBankAccountUrl = ApiUrls.baseUrl + "Commons/DeleteBankAccountInfo";
		ApiUrls.bankAccountInfoUrl = ApiUrls.baseUrl + "Commons/GetBankAccountInfo";
		ApiUrls.bankAccountInfoV2Url = ApiUrls.baseUrl + "Commons/GetBankAccountInfo_V2";
		ApiUrls.modifyBankAccountV2Url = ApiUrls.baseUrl + "Commons/ModifyBankAccountInfo_V2";

		ApiUrls.walletInfoUrl = ApiUrls.baseUrl + "Commons/GetWalletInfo";
		ApiUrls.onlineRechargeUrl = ApiUrls.baseUrl + "Commons/OnlineRecharge";
		ApiUrls.dealListUrl = ApiUrls.baseUrl + "Commons/GetDealList";
		ApiUrls.drawCashUrl = ApiUrls.baseUrl + "Commons/DrawCash";
		ApiUrls.walletQaUrl = ApiUrls.baseUrl + "Commons/GetWalletQA";
		ApiUrls.invitationCodeDesUrl = ApiUrls.baseUrl + "Engineer/GetInvitationCodeDes";

		ApiUrls.contactInfoUrl = ApiUrls.baseUrl + "Commons/GetContactInfo";
		ApiUrls.helpUrl = ApiUrls.baseUrl + "Commons/GetHelpUrl";
	}

	/**
	 * Static initializers run in text order and baseUrl is declared above, so these fields see its
	 * default value when the class loads.
	 */
	public static String loginUrl = ApiUrls.baseUrl + "User/Login";
	public static String logoutUrl = ApiUrls.baseUrl + "User/LogOut";
	public static String modifyPhotoUrl = ApiUrls.baseUrl + "Commons/ModiyPhoto";
	public static String uploadIdCardUrl = ApiUrls.baseUrl + "api/Customer/UploadIDCardImage";
	public static String engineerInfoUrl = ApiUrls.baseUrl + "Engineer/GetEngineerInfo_V2";
	public static String appFirstOpenUrl = ApiUrls.baseUrl + "Commons/AppFirstOpen";

	public static String smsCodeUrl = ApiUrls.baseUrl + "Commons/GetSMSCode";
	public static String smsCodeByUserNameUrl = ApiUrls.baseUrl + "Commons/GetSMSCodeByUserName";
	public static String registerUrl = ApiUrls.baseUrl + "Engineer/Register_V2";
	public static String resetPasswordUrl = ApiUrls.baseUrl + "Commons/ResetPassword";
	public static String modifyPasswordUrl = ApiUrls.baseUrl + "Commons/ModifyPassword";
	public static String checkSmsCodeUrl = ApiUrls.baseUrl + "Commons/CheckMSCode";
	public static String modifyBindingPhoneUrl = ApiUrls.baseUrl + "Engineer/ModifyBindingPhone";
	public static String modifyProfileUrl = ApiUrls.baseUrl + "Engineer/ModifyProfile_V2";
	public static String commitUserInfoUrl = ApiUrls.baseUrl + "Engineer/CommitUserInfo_V2";
	public static String checkVersionUrl = ApiUrls.baseUrl + "Commons/CheckVersion";
	public static String pushConnectionUrl = ApiUrls.baseUrl + "Push/PushConnection";
	public static String updateRewardUrl = ApiUrls.baseUrl + "Engineer/UpdateReward";
	public static String cancelRequirementUrl = ApiUrls.baseUrl + "Engineer/CancelRequirement";
	public static String repairProjectListUrl = ApiUrls.baseUrl + "Commons/GetRepaireProjectList";
	public static String citiesUrl = ApiUrls.baseUrl + "Commons/GetCities";
	public static String carTypeListUrl = ApiUrls.baseUrl + "Commons/GetCarTypeList";
	public static String carBrandListUrl = ApiUrls.baseUrl + "Commons/GetCarBrandList";
	public static String requirementsUrl = ApiUrls.baseUrl + "Engineer/GetRequirements_V2";
	public static String requirementDetailUrl = ApiUrls.baseUrl + "Engineer/GetRequirementDetail_V3";
	public static String acceptRequirementUrl = ApiUrls.baseUrl + "Engineer/AcceptRequirement";
	public static String repairBeginUrl = ApiUrls.baseUrl + "Engineer/RepairBegin";
	public static String repairDoneUrl = ApiUrls.baseUrl + "Engineer/RepairDone";
	public static String repairDoneV2Url = ApiUrls.baseUrl + "Engineer/RepairDone_V2";
	public static String evaluationUrl = ApiUrls.baseUrl + "Engineer/Evaluation";
	public static String uploadSolutionUrl = ApiUrls.baseUrl + "Engineer/UploadSolution";

	public static String messageListUrl = ApiUrls.baseUrl + "Commons/GetMessageList";
	public static String readMessageUrl = ApiUrls.baseUrl + "Commons/ReadMessage";
	public static String unreadCountUrl = ApiUrls.baseUrl + "Commons/GetUnreadCount";

	public static String bankListUrl = ApiUrls.baseUrl + "Commons/GetBankList";
	public static String modifyBankAccountUrl = ApiUrls.baseUrl + "Commons/ModifyBankAccountInfo";
	public static String deleteBankAccountUrl = ApiUrls.baseUrl + "Commons/DeleteBankAccountInfo";
	public static String bankAccountInfoUrl = ApiUrls.baseUrl + "Commons/GetBankAccountInfo";
	public static String bankAccountInfoV2Url = ApiUrls.baseUrl + "Commons/GetBankAccountInfo_V2";
	public static String modifyBankAccountV2Url = ApiUrls.baseUrl + "Commons/ModifyBankAccountInfo_V2";

	public static String walletInfoUrl = ApiUrls.baseUrl + "Commons/GetWalletInfo";
	public static String onlineRechargeUrl = ApiUrls.baseUrl + "Commons/OnlineRecharge";
	public static String dealListUrl = ApiUrls.baseUrl + "Commons/GetDealList";
	public static String drawCashUrl = ApiUrls.baseUrl + "Commons/DrawCash";
	public static String walletQaUrl = ApiUrls.baseUrl + "Commons/GetWalletQA";
	public static String invitationCodeDesUrl = ApiUrls.baseUrl + "Engineer/GetInvitationCodeDes";

	public static String contactInfoUrl = ApiUrls.baseUrl + "Commons/GetContactInfo";
	public static String helpUrl = ApiUrls.baseUrl + "Commons/GetHelpUrl";

}
