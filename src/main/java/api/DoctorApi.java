package api;

import com.normelin.azpezeshk.doctor.models.internal.ContactModel;
import com.normelin.azpezeshk.doctor.models.service.AttachModel;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.InsuranceModel;
import com.normelin.azpezeshk.doctor.models.service.LoginModel;
import com.normelin.azpezeshk.doctor.models.service.MedicalModel;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.NotificationModel;
import com.normelin.azpezeshk.doctor.models.service.PrescriptionModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;
import com.normelin.azpezeshk.doctor.models.service.RefreshTokenModel;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;
import com.normelin.azpezeshk.doctor.models.service.RulesModel;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;
import com.normelin.azpezeshk.doctor.models.service.SettingsModel;
import com.normelin.azpezeshk.doctor.models.service.SupportModel;
import com.normelin.azpezeshk.doctor.models.service.TurnModel;
import com.normelin.azpezeshk.doctor.models.service.UserModel;
import com.normelin.azpezeshk.doctor.models.service.VersionModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import h8.q_2;
import h8.r_2;
import h8.s_2;
import h8.t_2;

import java.util.List;
import java.util.Map;

import n7.c0_2;
import n7.e0_2;

/**
 * Every method takes the language value first, bound to "accept-language". Endpoints that also
 * take a value bound to "Authorization" need it from the caller on each call, because nothing in
 * this interface keeps it.
 */
public interface DoctorApi {

    /**
     * This uses the same path and body as registerNotificationToken below, and only the return
     * wrapper differs. A path or body change must be made in both.
     */
    @h8.o_2("users/notify/register")
    n5.g_2<e0_2> registerNotificationTokenSingle(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 NotificationModel.TokenRequestModel body
    );

    /**
     * This is the twin of registerNotificationTokenSingle with the f8.b_2 return type. Keep its
     * path and body in step with that method.
     */
    @h8.o_2("users/notify/register")
    f8.b_2<e0_2> registerNotificationToken(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 NotificationModel.TokenRequestModel body
    );

    /**
     * The token travels as the {fcm_token} path segment, and no body is sent.
     */
    @h8.b_2("users/notify/delete/{fcm_token}")
    f8.b_2<e0_2> deleteNotificationToken(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("fcm_token") String token
    );

    /**
     * The email argument is sent under the name "username". No Authorization value is taken here.
     */
    @h8.e_2
    @h8.o_2("users/token")
    n5.g_2<LoginModel.ResultModel> loginWithCredentials(
            @h8.i_2("accept-language") String lang,
            @h8.c_2("username") String email,
            @h8.c_2("password") String password
    );

    /**
     * This takes only the current Authorization value. Like the notify calls, it returns the
     * f8.b_2 wrapper rather than n5.g_2.
     */
    @h8.f_2("users/auth/refresh-token")
    f8.b_2<RefreshTokenModel.ResultModel> refreshToken(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.p_2("doctors/settings/email-change")
    n5.g_2<SettingsModel.ResultModel> changeEmailSettings(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 SettingsModel.RequestModel body
    );

    @h8.p_2("doctors/info")
    n5.g_2<ProfileModel.ResultModel> updateProfileInfo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.RequestModel body
    );

    @h8.f_2("doctors/info")
    n5.g_2<ProfileModel.ResultModel> getProfileInfo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * This looks up an about-me entry by doctor slug. updateAboutMe below takes no slug, only the
     * Authorization value.
     */
    @h8.f_2("doctors/about-me/{doctor_slug}")
    n5.g_2<ProfileModel.AboutMe> getAboutMe(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("doctor_slug") String slug
    );

    /**
     * The argument named sort is sent under the query name "time", not "sort". patient_slug picks
     * the patient.
     */
    @h8.f_2("patients/all-medication")
    n5.g_2<MedicalModel.AllMedical> getPatientMedications(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("patient_slug") String slug,
            @t_2("time") String sort
    );

    @h8.f_2("doctors/professional-licence")
    n5.g_2<GeneralModel.ResultModel> getProfessionalLicence(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("doctors/licence-degree")
    n5.g_2<GeneralModel.ResultModel> getLicenceDegrees(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("doctors/mc-number")
    n5.g_2<ProfileModel.MCNumber> getMcNumber(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * Create, update and delete of licence degrees share one path. Update and delete append the
     * record slug as the last segment, while create takes none.
     */
    @h8.o_2("doctors/licence-degree")
    n5.g_2<e0_2> createLicenceDegree(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.License body
    );

    @h8.p_2("doctors/licence-degree/{slug}")
    n5.g_2<e0_2> updateLicenceDegree(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug,
            @h8.a_2 ProfileModel.License body
    );

    @h8.b_2("doctors/licence-degree/{slug}")
    n5.g_2<e0_2> deleteLicenceDegree(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug
    );

    @h8.f_2("doctors/financial")
    n5.g_2<ProfileModel.FinancialInfo> getFinancialInfo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * This shares the FinancialRequest body type with updateVisitPrice but posts to a different
     * path.
     */
    @h8.p_2("doctors/financial")
    n5.g_2<e0_2> updateFinancial(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.FinancialRequest body
    );

    @h8.p_2("doctors/visit-price")
    n5.g_2<e0_2> updateVisitPrice(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.FinancialRequest body
    );

    /**
     * The path, argument and result types are the same as getCategoryResult, so a change to one
     * should be mirrored in the other.
     */
    @h8.f_2("doctors/category/{slug}")
    n5.g_2<GeneralModel.ResultModel> getCategoryBySlug(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug
    );

    @h8.o_2("doctors/category")
    n5.g_2<CategoryModel.Category> createCategory(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 CategoryModel.RequestModel body
    );

    /**
     * This is the only method here whose body type is wrapped in f8.t_2. The path placeholder is
     * {category} although the argument is named slug.
     */
    @h8.b_2("doctors/category/{category}")
    n5.g_2<f8.t_2<e0_2>> deleteCategory(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("category") String slug
    );

    @h8.f_2("doctors/category-count")
    n5.g_2<GeneralModel.ResultModel> getCategoryCount(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * These general lookups take no Authorization value. Countries lead to states and then to
     * cities.
     */
    @h8.f_2("general/countries")
    n5.g_2<GeneralModel.ResultModel> getCountries(
            @h8.i_2("accept-language") String lang
    );

    @h8.f_2("general/countries/{country_slug}/states")
    n5.g_2<GeneralModel.ResultModel> getStates(
            @h8.i_2("accept-language") String lang,
            @s_2("country_slug") String country
    );

    /**
     * Cities need both the country and the state slug, placed in that order in the path.
     */
    @h8.f_2("general/countries/{country_slug}/states/{state_slug}/cities")
    n5.g_2<GeneralModel.ResultModel> getCities(
            @h8.i_2("accept-language") String lang,
            @s_2("country_slug") String country,
            @s_2("state_slug") String state
    );

    /**
     * The general list takes no Authorization value. The doctors/location-service calls below all
     * do.
     */
    @h8.f_2("general/location-service")
    n5.g_2<GeneralModel.ResultModel> getGeneralLocationServices(
            @h8.i_2("accept-language") String lang
    );

    @h8.f_2("doctors/location-service")
    n5.g_2<GeneralModel.ResultModel> getLocationServices(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.o_2("doctors/location-service")
    n5.g_2<e0_2> createLocationService(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.LocationService body
    );

    /**
     * Patch and delete address a location service by slug, while create takes none.
     */
    @h8.p_2("doctors/location-service/{slug}")
    n5.g_2<e0_2> patchLocationService(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug,
            @h8.a_2 ProfileModel.LocationService body
    );

    @h8.b_2("doctors/location-service/{slug}")
    n5.g_2<e0_2> deleteLocationService(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug
    );

    /**
     * Only the language and Authorization values are passed; there is no body or query.
     */
    @h8.f_2("insurance/salamat/checker")
    n5.g_2<e0_2> checkInsurance(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.p_2("doctors/about-me")
    n5.g_2<e0_2> updateAboutMe(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ProfileModel.AboutMeRequest body
    );

    /**
     * The part name string carries an embedded filename, so every avatar part is labelled
     * avatar.jpg whatever the source file was called. The bucket_name argument picks the media
     * bucket.
     */
    @h8.l_2
    @h8.o_2("media/{bucket_name}")
    n5.g_2<ProfileModel.AvatarResult> uploadAvatar(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("bucket_name") String bucketName,
            @q_2("image\"; filename=\"avatar.jpg\"") c0_2 image
    );

    /**
     * This uses the same path as uploadAvatar, but the parts come from the map, one per key, and
     * the result type is AttachModel.
     */
    @h8.l_2
    @h8.o_2("media/{bucket_name}")
    n5.g_2<AttachModel> uploadMediaMap(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("bucket_name") String bucketName,
            @r_2 Map<String, c0_2> image
    );

    /**
     * Register, OTP request and OTP validation take no Authorization value and share
     * UserModel.RequestModel as their body.
     */
    @h8.o_2("users/register")
    n5.g_2<UserModel.TokenResult> registerUser(
            @h8.i_2("accept-language") String lang,
            @h8.a_2 UserModel.RequestModel body
    );

    @h8.o_2("users/otp")
    n5.g_2<UserModel.OtpResult> requestOtp(
            @h8.i_2("accept-language") String lang,
            @h8.a_2 UserModel.RequestModel body
    );

    @h8.o_2("users/otp/validation")
    n5.g_2<UserModel.ResultModel> validateOtp(
            @h8.i_2("accept-language") String lang,
            @h8.a_2 UserModel.RequestModel body
    );

    /**
     * Unlike the first two forget-password steps, this call needs an Authorization value.
     */
    @h8.o_2("users/change-password")
    n5.g_2<UserModel.TokenResult> changePassword(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 UserModel.RequestModel body
    );

    /**
     * Forget-password runs in three steps: request the OTP, validate it (which returns a
     * TokenResult), then change the password. Only the last step takes an Authorization value.
     */
    @h8.o_2("users/forget-password/otp")
    n5.g_2<UserModel.OtpResult> requestForgetPasswordOtp(
            @h8.i_2("accept-language") String lang,
            @h8.a_2 UserModel.RequestModel body
    );

    @h8.o_2("users/forget-password/otp/validation")
    n5.g_2<UserModel.TokenResult> validateForgetPasswordOtp(
            @h8.i_2("accept-language") String lang,
            @h8.a_2 UserModel.RequestModel body
    );

    @h8.o_2("users/forget-password/change-password")
    n5.g_2<UserModel.TokenResult> changeForgetPassword(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 UserModel.RequestModel body
    );

    @h8.f_2("eclinic/turn")
    n5.g_2<TurnModel> getTurn(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("general/rules")
    n5.g_2<RulesModel> getRules(
            @h8.i_2("accept-language") String lang
    );

    /**
     * The slug argument is named query, and tz is sent as a query value. Add and delete below take
     * the same pair.
     */
    @h8.f_2("doctors//schedule-tz/{slug}")
    n5.g_2<GeneralModel.ResultModel> getScheduleTimezone(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String query,
            @t_2("tz") String region
    );

    @h8.o_2("doctors/schedule/add/{slug}")
    n5.g_2<e0_2> addSchedule(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String query,
            @t_2("tz") String region,
            @h8.a_2 ScheduleModel.TimeModel body
    );

    /**
     * Deletion also sends a TimeModel body, so the slot to remove is described there, not only by
     * the slug.
     */
    @h8.o_2("doctors/schedule/delete/{slug}")
    n5.g_2<e0_2> deleteSchedule(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String query,
            @t_2("tz") String region,
            @h8.a_2 ScheduleModel.TimeModel body
    );

    /**
     * This call is paged: page_number and page_size are ints sent as given. The dates, sort and
     * filters are plain strings, and no format is checked here.
     */
    @h8.f_2("eclinic/visits-doctor")
    n5.g_2<GeneralModel.ResultModel> getDoctorVisits(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("start_date") String start,
            @t_2("end_date") String end,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("filters") String filter,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    /**
     * Visit identifiers are ints in the eclinic visit paths, whereas the medication slugs further
     * down are strings.
     */
    @h8.f_2("eclinic/visit-request/{visit_slug}")
    n5.g_2<InVoiceModel.ResultModel> getVisitRequest(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query
    );

    @h8.f_2("eclinic/invoice/{visit_slug}")
    n5.g_2<InVoiceModel.ResultModel> getInvoice(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query
    );

    /**
     * The visit to change is identified inside the SignRequest body, since the path has no slug.
     */
    @h8.p_2("eclinic/status-visit")
    n5.g_2<e0_2> updateVisitStatus(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 VisitModel.SignRequest body
    );

    @h8.f_2("eclinic/previous-visit/{slug}")
    n5.g_2<GeneralModel.ResultModel> getPreviousVisits(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    /**
     * The AttachModel sent here is also the result type returned.
     */
    @h8.p_2("eclinic/prescription/file/{visit_slug}")
    n5.g_2<AttachModel> updatePrescriptionFile(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query,
            @h8.a_2 AttachModel body
    );

    /**
     * Create and list take the int visit slug. Update and delete use the same path template but
     * take a string medication slug instead.
     */
    @h8.o_2("eclinic/prescribe-medicine/{visit_slug}")
    n5.g_2<e0_2> prescribeMedicine(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query,
            @h8.a_2 DrugModel.RequestModel body
    );

    @h8.f_2("eclinic/prescribe-medicine/{visit_slug}")
    n5.g_2<GeneralModel.ResultModel> getPrescribedMedicine(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query
    );

    @h8.p_2("eclinic/prescribe-medicine/{medication_slug}")
    n5.g_2<e0_2> updatePrescribedMedicine(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("medication_slug") String slug,
            @h8.a_2 DrugModel.RequestModel body
    );

    @h8.b_2("eclinic/prescribe-medicine/{medication_slug}")
    n5.g_2<e0_2> deletePrescribedMedicine(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("medication_slug") String slug
    );

    @h8.f_2("general/consumption")
    n5.g_2<GeneralModel.ResultModel> getConsumption(
            @h8.i_2("accept-language") String lang
    );

    @h8.f_2("general/consumption-instruction")
    n5.g_2<GeneralModel.ResultModel> getConsumptionInstructions(
            @h8.i_2("accept-language") String lang
    );

    @h8.f_2("general/grades")
    n5.g_2<GeneralModel.ResultModel> getGrades(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("general/majors")
    n5.g_2<GeneralModel.ResultModel> getMajors(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * The query names keep their leading "$" literally. The count value is a boolean and top is an
     * int.
     */
    @h8.f_2("general/drugs-salamat")
    n5.g_2<GeneralModel.ResultModel> searchDrugsSalamat(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("$search") String sSearch,
            @t_2("$count") boolean bCount,
            @t_2("$top") int nTop
    );

    /**
     * Read and update of a prescription both return PrescriptionItem for the int visit slug.
     */
    @h8.p_2("eclinic/prescription/{visit_slug}")
    n5.g_2<PrescriptionModel.PrescriptionItem> updatePrescription(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query,
            @h8.a_2 PrescriptionModel.RequestModel body
    );

    @h8.f_2("eclinic/prescription/{visit_slug}")
    n5.g_2<PrescriptionModel.PrescriptionItem> getPrescription(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("visit_slug") int query
    );

    @h8.f_2("eclinic/visit-queue")
    n5.g_2<QueueModel.ResultModel> getVisitQueue(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * Salamat login comes before step-two verification, and each takes its own body type.
     */
    @h8.o_2("insurance/salamat/login")
    n5.g_2<InsuranceModel.ResultModel> loginInsuranceSalamat(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 InsuranceModel.RequestLoginModel body
    );

    @h8.o_2("insurance/salamat/step-two-verification")
    n5.g_2<e0_2> verifyInsuranceStepTwo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 InsuranceModel.RequestVerificationModel body
    );

    @h8.f_2("general/cancel-reasoning")
    n5.g_2<GeneralModel.ResultModel> getCancelReasons(
            @h8.i_2("accept-language") String lang
    );

    @h8.f_2("doctors/favourite-drug-salamat")
    n5.g_2<GeneralModel.ResultModel> getFavouriteDrugs(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * The result type is FavDrugModel, while the read above returns a general ResultModel.
     */
    @h8.p_2("doctors/favourite-drug-salamat")
    n5.g_2<DrugModel.FavDrugModel> updateFavouriteDrug(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 DrugModel.RequestFav body
    );

    @h8.f_2("users/log/doctor/{slug}")
    n5.g_2<GeneralModel.ResultModel> getDoctorLog(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String query,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    @h8.f_2("general/banner")
    n5.g_2<GeneralModel.ResultModel> getBanners(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.o_2("doctors/invite")
    n5.g_2<e0_2> inviteDoctor(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @h8.a_2 ContactModel.PostContacts body
    );

    /**
     * This is the twin of getCategoryBySlug with the same path and types. Keep the two in step.
     */
    @h8.f_2("doctors/category/{slug}")
    n5.g_2<GeneralModel.ResultModel> getCategoryResult(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") String slug
    );

    @h8.f_2("users/referral/my-score")
    n5.g_2<ReferralModel.Score> getReferralScore(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * This returns a plain list instead of a ResultModel, unlike the other referral lists.
     */
    @h8.f_2("users/referral/used")
    n5.g_2<List<ReferralModel.RewardModel>> getUsedReferrals(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("general/doctor-gift")
    n5.g_2<GeneralModel.ResultModel> getDoctorGifts(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    @h8.f_2("users/referral/list")
    n5.g_2<GeneralModel.ResultModel> getReferralList(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    @h8.f_2("general/referrals/faq")
    n5.g_2<GeneralModel.ResultModel> getReferralFaq(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    /**
     * The gift slug goes in the path, and no body is sent.
     */
    @h8.o_2("users/referral/accept/{gift_slug}")
    n5.g_2<e0_2> acceptReferral(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("gift_slug") String slug
    );

    @h8.f_2("financial/balance-info")
    n5.g_2<FinancialModel.Balance> getBalanceInfo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization
    );

    @h8.f_2("financial/turnover")
    n5.g_2<GeneralModel.ResultModel> getTurnover(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    /**
     * The version check takes no Authorization value, only the language and a slug.
     */
    @h8.f_2("general/version-check/{slug}")
    n5.g_2<VersionModel> getVersionCheck(
            @h8.i_2("accept-language") String lang,
            @s_2("slug") String slug
    );

    @h8.f_2("general/all-info-corp")
    n5.g_2<SupportModel> getCorpInfo(
            @h8.i_2("accept-language") String lang
    );

    /**
     * Every chat call addresses the room by an int slug, using the argument name query.
     */
    @h8.f_2("chat/unread-counter/{slug}")
    n5.g_2<MessageModel.UnReadCount> getUnreadCount(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") int query
    );

    /**
     * Messages are paged and sorted by the same four values as the other list calls.
     */
    @h8.f_2("chat/retrieve/{slug}")
    n5.g_2<GeneralModel.ResultModel> getChatMessages(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") int query,
            @t_2("sort_order") String sortOrder,
            @t_2("sort_field") String sortField,
            @t_2("page_number") int pageNumber,
            @t_2("page_size") int pageSize
    );

    @h8.o_2("chat/send/{slug}")
    n5.g_2<MessageModel.Message> sendChatMessage(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") int query,
            @h8.a_2 MessageModel.RequestModel body
    );

    /**
     * The new room status goes in a RoomStatusRequest body, and the result body type is e0_2.
     */
    @h8.o_2("chat/alter-status/{slug}")
    n5.g_2<e0_2> alterChatStatus(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") int query,
            @h8.a_2 MessageModel.RoomStatusRequest body
    );

    @h8.f_2("chat/room-info/{slug}")
    n5.g_2<RoomInfoModel.ResultModel> getRoomInfo(
            @h8.i_2("accept-language") String lang,
            @h8.i_2("Authorization") String authorization,
            @s_2("slug") int query
    );
}
