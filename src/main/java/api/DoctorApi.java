/*
 * Declares a backend's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into a request whose verb, relative path, headers, query and body come from the annotations,
 * resolved against the base URL of the Retrofit instance that builds it. Bodies and results pass
 * through that instance's converter, so each model type here must be one the converter can read
 * and write. Observable methods need an RxJava call adapter and send nothing until subscribed, and
 * a body-typed Observable signals an HttpException on a non-2xx status. The Call methods run only
 * on execute or enqueue.
 */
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints that take a value bound to "Authorization" take it first, then the language value,
 * bound to "accept-language"; the others take the language value first. The caller passes both
 * on each call, because nothing in this interface keeps them.
 */
public interface DoctorApi {

    /**
     * The result is the raw ResponseBody, so the subscriber reads any content itself and should
     * close the body to release the connection.
     */
    @POST("users/notify/register")
    Observable<ResponseBody> registerNotificationTokenSingle(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body NotificationModel.TokenRequestModel body
    );

    /**
     * This is the twin of registerNotificationTokenSingle with the Call return type. Keep its
     * path and body in step with that method.
     */
    @POST("users/notify/register")
    Call<ResponseBody> registerNotificationToken(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body NotificationModel.TokenRequestModel body
    );

    /**
     * Retrofit URL-encodes the token before putting it into the path and throws
     * IllegalArgumentException if it is null. Nothing is sent until the returned Call is executed
     * or enqueued.
     */
    @DELETE("users/notify/delete/{fcm_token}")
    Call<ResponseBody> deleteNotificationToken(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("fcm_token") String token
    );

    /**
     * Sends application/x-www-form-urlencoded fields rather than a JSON body, and the email
     * argument goes out under the field name "username". No Authorization value is taken, since
     * this is the call that yields one; Retrofit skips a field whose value is null.
     */
    @FormUrlEncoded
    @POST("users/token")
    Observable<LoginModel.ResultModel> loginWithCredentials(
            @Header("accept-language") String lang,
            @Field("username") String email,
            @Field("password") String password
    );

    /**
     * This takes only the current Authorization value. Like the notify calls, it returns the
     * Call wrapper rather than Observable.
     */
    @GET("users/auth/refresh-token")
    Call<RefreshTokenModel.ResultModel> refreshToken(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Sends a PUT with the whole RequestModel serialized as the body, and the reply is parsed into
     * SettingsModel.ResultModel.
     */
    @PUT("doctors/settings/email-change")
    Observable<SettingsModel.ResultModel> changeEmailSettings(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body SettingsModel.RequestModel body
    );

    /**
     * Shares the doctors/info path and the result type with getProfileInfo below; only the verb
     * and the body differ.
     */
    @PUT("doctors/info")
    Observable<ProfileModel.ResultModel> updateProfileInfo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.RequestModel body
    );

    /**
     * Takes no parameters beyond the two headers, so the server alone decides whose profile comes
     * back.
     */
    @GET("doctors/info")
    Observable<ProfileModel.ResultModel> getProfileInfo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The slug is placed into the path, so a value of "abc" requests doctors/about-me/abc.
     */
    @GET("doctors/about-me/{doctor_slug}")
    Observable<ProfileModel.AboutMe> getAboutMe(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("doctor_slug") String slug
    );

    /**
     * Query names differ from the argument names: slug goes out as patient_slug and sort as time.
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("patients/all-medication")
    Observable<MedicalModel.AllMedical> getPatientMedications(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("patient_slug") String slug,
            @Query("time") String sort
    );

    /**
     * Like many lookups here, the reply is parsed into the shared GeneralModel.ResultModel type
     * rather than a type of its own.
     */
    @GET("doctors/professional-licence")
    Observable<GeneralModel.ResultModel> getProfessionalLicence(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Reads the collection that createLicenceDegree below adds to and that the slug-keyed update
     * and delete calls change.
     */
    @GET("doctors/licence-degree")
    Observable<GeneralModel.ResultModel> getLicenceDegrees(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The result is parsed into ProfileModel.MCNumber.
     */
    @GET("doctors/mc-number")
    Observable<ProfileModel.MCNumber> getMcNumber(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Creates a degree by POST to the collection path. The server's raw reply comes back as
     * ResponseBody.
     */
    @POST("doctors/licence-degree")
    Observable<ResponseBody> createLicenceDegree(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.License body
    );

    /**
     * Both the slug and the body are needed: the slug picks the record in the path and the body
     * carries its new fields.
     */
    @PUT("doctors/licence-degree/{slug}")
    Observable<ResponseBody> updateLicenceDegree(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug,
            @Body ProfileModel.License body
    );

    /**
     * Deletes by slug alone, with no body, and returns the raw reply.
     */
    @DELETE("doctors/licence-degree/{slug}")
    Observable<ResponseBody> deleteLicenceDegree(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug
    );

    /**
     * Reads into ProfileModel.FinancialInfo, while the two updates below send a
     * ProfileModel.FinancialRequest.
     */
    @GET("doctors/financial")
    Observable<ProfileModel.FinancialInfo> getFinancialInfo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Uses the same FinancialRequest body type as updateVisitPrice, but goes to a different path.
     */
    @PUT("doctors/financial")
    Observable<ResponseBody> updateFinancial(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.FinancialRequest body
    );

    /**
     * Sends a PUT to doctors/visit-price, with the same body type as updateFinancial above.
     */
    @PUT("doctors/visit-price")
    Observable<ResponseBody> updateVisitPrice(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.FinancialRequest body
    );

    /**
     * Has the same path, parameters and result type as getCategoryResult further down, so both
     * produce identical requests.
     */
    @GET("doctors/category/{slug}")
    Observable<GeneralModel.ResultModel> getCategoryBySlug(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug
    );

    /**
     * Creates a category by POST and parses the reply as a CategoryModel.Category, not a generic
     * result.
     */
    @POST("doctors/category")
    Observable<CategoryModel.Category> createCategory(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body CategoryModel.RequestModel body
    );

    /**
     * This is the only method here whose body type is wrapped in Response. The path placeholder is
     * {category} although the argument is named slug.
     */
    @DELETE("doctors/category/{category}")
    Observable<Response<ResponseBody>> deleteCategory(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("category") String slug
    );

    /**
     * The count takes no parameters and comes back in the generic result type.
     */
    @GET("doctors/category-count")
    Observable<GeneralModel.ResultModel> getCategoryCount(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * None of the general location lookups take an Authorization value; only the language header
     * goes out.
     */
    @GET("general/countries")
    Observable<GeneralModel.ResultModel> getCountries(
            @Header("accept-language") String lang
    );

    /**
     * The country slug fills the country_slug placeholder, so "ir" would request
     * general/countries/ir/states.
     */
    @GET("general/countries/{country_slug}/states")
    Observable<GeneralModel.ResultModel> getStates(
            @Header("accept-language") String lang,
            @Path("country_slug") String country
    );

    /**
     * Both slugs are needed. Placeholders are filled by name, not by position, so country and
     * state must match their annotations.
     */
    @GET("general/countries/{country_slug}/states/{state_slug}/cities")
    Observable<GeneralModel.ResultModel> getCities(
            @Header("accept-language") String lang,
            @Path("country_slug") String country,
            @Path("state_slug") String state
    );

    /**
     * Reads general/location-service without Authorization, while getLocationServices below reads
     * the doctor's own list at doctors/location-service.
     */
    @GET("general/location-service")
    Observable<GeneralModel.ResultModel> getGeneralLocationServices(
            @Header("accept-language") String lang
    );

    /**
     * The doctor's location services, read from the same collection that the create, update and
     * delete calls below change.
     */
    @GET("doctors/location-service")
    Observable<GeneralModel.ResultModel> getLocationServices(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Adds a location service by POST and returns the raw reply.
     */
    @POST("doctors/location-service")
    Observable<ResponseBody> createLocationService(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.LocationService body
    );

    /**
     * Despite its name, this sends a PUT; the slug picks the record and the body replaces its
     * fields.
     */
    @PUT("doctors/location-service/{slug}")
    Observable<ResponseBody> patchLocationService(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug,
            @Body ProfileModel.LocationService body
    );

    /**
     * Removes the location service named by the slug, with no body.
     */
    @DELETE("doctors/location-service/{slug}")
    Observable<ResponseBody> deleteLocationService(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug
    );

    /**
     * A GET with only the two headers, whose reply stays raw as ResponseBody for the caller to
     * interpret.
     */
    @GET("insurance/salamat/checker")
    Observable<ResponseBody> checkInsurance(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Writes to doctors/about-me with no slug, while getAboutMe reads a slug-keyed path.
     */
    @PUT("doctors/about-me")
    Observable<ResponseBody> updateAboutMe(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ProfileModel.AboutMeRequest body
    );

    /**
     * The part name carries a quoted fragment, so the Content-Disposition Retrofit builds becomes
     * form-data; name="image"; filename="avatar.jpg". The filename is fixed whatever the content,
     * and the part's Content-Type comes from the RequestBody's own media type.
     */
    @Multipart
    @POST("media/{bucket_name}")
    Observable<ProfileModel.AvatarResult> uploadAvatar(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("bucket_name") String bucketName,
            @Part("image\"; filename=\"avatar.jpg\"") RequestBody image
    );

    /**
     * Posts to the same path as uploadAvatar, but each map key becomes a part name. Retrofit
     * throws if the map is null or holds a null key or value. The result is an AttachModel.
     */
    @Multipart
    @POST("media/{bucket_name}")
    Observable<AttachModel> uploadMediaMap(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("bucket_name") String bucketName,
            @PartMap Map<String, RequestBody> image
    );

    /**
     * Sign-up takes no Authorization value. The same UserModel.RequestModel body type serves each
     * user call, so which fields matter depends on the endpoint.
     */
    @POST("users/register")
    Observable<UserModel.TokenResult> registerUser(
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * Requests a one-time code and parses the reply as UserModel.OtpResult.
     */
    @POST("users/otp")
    Observable<UserModel.OtpResult> requestOtp(
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * Validates a code and returns UserModel.ResultModel, not the TokenResult that registerUser
     * returns.
     */
    @POST("users/otp/validation")
    Observable<UserModel.ResultModel> validateOtp(
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * Needs an Authorization value and returns a TokenResult.
     */
    @POST("users/change-password")
    Observable<UserModel.TokenResult> changePassword(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * First step of password recovery, sent without Authorization.
     */
    @POST("users/forget-password/otp")
    Observable<UserModel.OtpResult> requestForgetPasswordOtp(
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * Still without Authorization, and returns a TokenResult.
     */
    @POST("users/forget-password/otp/validation")
    Observable<UserModel.TokenResult> validateForgetPasswordOtp(
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * The only forget-password call that takes an Authorization value.
     */
    @POST("users/forget-password/change-password")
    Observable<UserModel.TokenResult> changeForgetPassword(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body UserModel.RequestModel body
    );

    /**
     * Reads eclinic/turn and parses the reply as TurnModel.
     */
    @GET("eclinic/turn")
    Observable<TurnModel> getTurn(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Sent with only the language header.
     */
    @GET("general/rules")
    Observable<RulesModel> getRules(
            @Header("accept-language") String lang
    );

    /**
     * The slug fills the path and region goes out as the tz query, so "x" and "UTC" give
     * doctors/schedule-tz/x?tz=UTC.
     */
    @GET("doctors/schedule-tz/{slug}")
    Observable<GeneralModel.ResultModel> getScheduleTimezone(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String query,
            @Query("tz") String region
    );

    /**
     * Posts a TimeModel body under the same slug and tz pair as getScheduleTimezone.
     */
    @POST("doctors/schedule/add/{slug}")
    Observable<ResponseBody> addSchedule(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String query,
            @Query("tz") String region,
            @Body ScheduleModel.TimeModel body
    );

    @POST("doctors/schedule/delete/{slug}")
    Observable<ResponseBody> deleteSchedule(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String query,
            @Query("tz") String region,
            @Body ScheduleModel.TimeModel body
    );

    /**
     * The int paging values always appear in the query, while any String filter that is null is
     * dropped. For example, pageNumber 1 and pageSize 20 add page_number=1&page_size=20.
     */
    @GET("eclinic/visits-doctor")
    Observable<GeneralModel.ResultModel> getDoctorVisits(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("start_date") String start,
            @Query("end_date") String end,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("filters") String filter,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * The visit slug is an int written into the path as text, so 42 requests
     * eclinic/visit-request/42.
     */
    @GET("eclinic/visit-request/{visit_slug}")
    Observable<InVoiceModel.ResultModel> getVisitRequest(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query
    );

    /**
     * Uses the same int visit slug as getVisitRequest, and parses into the same
     * InVoiceModel.ResultModel.
     */
    @GET("eclinic/invoice/{visit_slug}")
    Observable<InVoiceModel.ResultModel> getInvoice(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query
    );

    /**
     * The visit is named inside the SignRequest body rather than in the path.
     */
    @PUT("eclinic/status-visit")
    Observable<ResponseBody> updateVisitStatus(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body VisitModel.SignRequest body
    );

    /**
     * Keyed by a String slug, with the same four sort and paging parameters as the other paged
     * lists.
     */
    @GET("eclinic/previous-visit/{slug}")
    Observable<GeneralModel.ResultModel> getPreviousVisits(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * AttachModel is both the body sent and the result, which is also the type uploadMediaMap
     * returns.
     */
    @PUT("eclinic/prescription/file/{visit_slug}")
    Observable<AttachModel> updatePrescriptionFile(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query,
            @Body AttachModel body
    );

    /**
     * Adds medicine under an int visit slug, while the update and delete calls below address a
     * single medication by a String slug on the same base path.
     */
    @POST("eclinic/prescribe-medicine/{visit_slug}")
    Observable<ResponseBody> prescribeMedicine(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query,
            @Body DrugModel.RequestModel body
    );

    /**
     * Reads the medicines for the int visit slug on the same path that prescribeMedicine posts to.
     */
    @GET("eclinic/prescribe-medicine/{visit_slug}")
    Observable<GeneralModel.ResultModel> getPrescribedMedicine(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query
    );

    /**
     * The medication slug, not the visit slug, picks the record here.
     */
    @PUT("eclinic/prescribe-medicine/{medication_slug}")
    Observable<ResponseBody> updatePrescribedMedicine(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("medication_slug") String slug,
            @Body DrugModel.RequestModel body
    );

    /**
     * Deletes a single prescribed medication by its String slug, with no body.
     */
    @DELETE("eclinic/prescribe-medicine/{medication_slug}")
    Observable<ResponseBody> deletePrescribedMedicine(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("medication_slug") String slug
    );

    /**
     * A general lookup sent with only the language header.
     */
    @GET("general/consumption")
    Observable<GeneralModel.ResultModel> getConsumption(
            @Header("accept-language") String lang
    );

    /**
     * Same shape as getConsumption, on a separate path.
     */
    @GET("general/consumption-instruction")
    Observable<GeneralModel.ResultModel> getConsumptionInstructions(
            @Header("accept-language") String lang
    );

    /**
     * Unlike the countries or rules lookups, this general endpoint takes an Authorization value.
     */
    @GET("general/grades")
    Observable<GeneralModel.ResultModel> getGrades(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Also takes an Authorization value, like getGrades.
     */
    @GET("general/majors")
    Observable<GeneralModel.ResultModel> getMajors(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The query names include the dollar sign as written. The boolean goes out as "true" or
     * "false" and nTop as a number, so 10 gives a $top value of 10.
     */
    @GET("general/drugs-salamat")
    Observable<GeneralModel.ResultModel> searchDrugsSalamat(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("$search") String sSearch,
            @Query("$count") boolean bCount,
            @Query("$top") int nTop
    );

    /**
     * PUT and GET share this path keyed by the int visit slug, and both parse into
     * PrescriptionItem.
     */
    @PUT("eclinic/prescription/{visit_slug}")
    Observable<PrescriptionModel.PrescriptionItem> updatePrescription(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query,
            @Body PrescriptionModel.RequestModel body
    );

    /**
     * Reads the prescription written by updatePrescription.
     */
    @GET("eclinic/prescription/{visit_slug}")
    Observable<PrescriptionModel.PrescriptionItem> getPrescription(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("visit_slug") int query
    );

    /**
     * Takes only the two headers and parses into QueueModel.ResultModel.
     */
    @GET("eclinic/visit-queue")
    Observable<QueueModel.ResultModel> getVisitQueue(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Login and the step-two call below take separate body types, RequestLoginModel and
     * RequestVerificationModel.
     */
    @POST("insurance/salamat/login")
    Observable<InsuranceModel.ResultModel> loginInsuranceSalamat(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body InsuranceModel.RequestLoginModel body
    );

    /**
     * The verification reply is returned raw as ResponseBody.
     */
    @POST("insurance/salamat/step-two-verification")
    Observable<ResponseBody> verifyInsuranceStepTwo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body InsuranceModel.RequestVerificationModel body
    );

    /**
     * Sent with only the language header.
     */
    @GET("general/cancel-reasoning")
    Observable<GeneralModel.ResultModel> getCancelReasons(
            @Header("accept-language") String lang
    );

    /**
     * The same path serves reads here and updates by PUT below.
     */
    @GET("doctors/favourite-drug-salamat")
    Observable<GeneralModel.ResultModel> getFavouriteDrugs(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The PUT returns a DrugModel.FavDrugModel rather than the generic result.
     */
    @PUT("doctors/favourite-drug-salamat")
    Observable<DrugModel.FavDrugModel> updateFavouriteDrug(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body DrugModel.RequestFav body
    );

    /**
     * The slug goes into the path; the remaining four arguments are the usual sort and paging
     * queries.
     */
    @GET("users/log/doctor/{slug}")
    Observable<GeneralModel.ResultModel> getDoctorLog(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String query,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * Takes only the two headers.
     */
    @GET("general/banner")
    Observable<GeneralModel.ResultModel> getBanners(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The body type, ContactModel.PostContacts, comes from the internal models package rather than
     * the service one.
     */
    @POST("doctors/invite")
    Observable<ResponseBody> inviteDoctor(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Body ContactModel.PostContacts body
    );

    /**
     * Duplicates getCategoryBySlug in path, parameters and result type.
     */
    @GET("doctors/category/{slug}")
    Observable<GeneralModel.ResultModel> getCategoryResult(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") String slug
    );

    /**
     * Parses into ReferralModel.Score.
     */
    @GET("users/referral/my-score")
    Observable<ReferralModel.Score> getReferralScore(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * The only endpoint here whose result is a bare List, so the converter must read a JSON array
     * at the top level.
     */
    @GET("users/referral/used")
    Observable<List<ReferralModel.RewardModel>> getUsedReferrals(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Paged with the same four sort and paging queries as getReferralList.
     */
    @GET("general/doctor-gift")
    Observable<GeneralModel.ResultModel> getDoctorGifts(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * Same query shape as getDoctorGifts.
     */
    @GET("users/referral/list")
    Observable<GeneralModel.ResultModel> getReferralList(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * Takes only the two headers.
     */
    @GET("general/referrals/faq")
    Observable<GeneralModel.ResultModel> getReferralFaq(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * There is no body parameter; the gift slug in the path alone names what is accepted.
     */
    @POST("users/referral/accept/{gift_slug}")
    Observable<ResponseBody> acceptReferral(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("gift_slug") String slug
    );

    /**
     * Parses into FinancialModel.Balance.
     */
    @GET("financial/balance-info")
    Observable<FinancialModel.Balance> getBalanceInfo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang
    );

    /**
     * Paged turnover list in the generic result type.
     */
    @GET("financial/turnover")
    Observable<GeneralModel.ResultModel> getTurnover(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * No Authorization value is taken, only the language header and the path slug.
     */
    @GET("general/version-check/{slug}")
    Observable<VersionModel> getVersionCheck(
            @Header("accept-language") String lang,
            @Path("slug") String slug
    );

    /**
     * The result is parsed into SupportModel.
     */
    @GET("general/all-info-corp")
    Observable<SupportModel> getCorpInfo(
            @Header("accept-language") String lang
    );

    /**
     * Each chat call is keyed by an int slug written into the path.
     */
    @GET("chat/unread-counter/{slug}")
    Observable<MessageModel.UnReadCount> getUnreadCount(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") int query
    );

    /**
     * Pages through a room's messages with the usual four sort and paging queries.
     */
    @GET("chat/retrieve/{slug}")
    Observable<GeneralModel.ResultModel> getChatMessages(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") int query,
            @Query("sort_order") String sortOrder,
            @Query("sort_field") String sortField,
            @Query("page_number") int pageNumber,
            @Query("page_size") int pageSize
    );

    /**
     * Parses the reply into a MessageModel.Message, unlike the raw reply of alterChatStatus.
     */
    @POST("chat/send/{slug}")
    Observable<MessageModel.Message> sendChatMessage(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") int query,
            @Body MessageModel.RequestModel body
    );

    /**
     * The new room status goes in a RoomStatusRequest body, and the result body type is ResponseBody.
     */
    @POST("chat/alter-status/{slug}")
    Observable<ResponseBody> alterChatStatus(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") int query,
            @Body MessageModel.RoomStatusRequest body
    );

    /**
     * Reads a room's details into RoomInfoModel.ResultModel for the same int slug the other chat
     * calls use.
     */
    @GET("chat/room-info/{slug}")
    Observable<RoomInfoModel.ResultModel> getRoomInfo(
            @Header("Authorization") String authorization,
            @Header("accept-language") String lang,
            @Path("slug") int query
    );
}
