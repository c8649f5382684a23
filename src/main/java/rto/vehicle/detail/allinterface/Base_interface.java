/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds the implementation at
 * runtime. Each method returns an unexecuted Call, and the caller must execute or enqueue it to
 * get the parsed model. Most methods pass a key in the AuthorizationKey header; sendfeedback and
 * getBtnAd send none. Car and bike endpoints form parallel sets: a company list, a model list
 * posted with an integer company_id, and a variant detail posted with an integer variant_id.
 */
package rto.vehicle.detail.allinterface;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rto.vehicle.detail.allmodels.Model_Bike;
import rto.vehicle.detail.allmodels.Model_BikeVariantDetails;
import rto.vehicle.detail.allmodels.Model_Btn;
import rto.vehicle.detail.allmodels.Model_Car;
import rto.vehicle.detail.allmodels.Model_CarVariantDetails;
import rto.vehicle.detail.allmodels.Model_Company;
import rto.vehicle.detail.allmodels.Model_Feedback;
import rto.vehicle.detail.allmodels.Model_MostTrending;
import rto.vehicle.detail.allmodels.Model_RtoALLOffice;
import rto.vehicle.detail.allmodels.Model_SuperVehicle;
import rto.vehicle.detail.allmodels.Model_UpcomingVehicle;
import rto.vehicle.detail.allmodels.Model_Vehicle;

public interface Base_interface {

    /**
     * The vehicle number goes in the URL query string rather than a form body, so this POST
     * carries no fields.
     */
    @POST("vehical-info2")
    Call<Model_Vehicle> getVehicle_api(@Header("AuthorizationKey") String key,@Query("vehical_number") String vehical_number);

    /**
     * FormUrlEncoded is required for the Field parameters below; all seven strings are sent as
     * form fields with no auth header.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<Model_Feedback> sendfeedback(
            @Field("app_name") String app_name,
            @Field("package_name") String package_name,
            @Field("title") String title,
            @Field("description") String description,
            @Field("device_name") String device_name,
            @Field("android_version") String android_version,
            @Field("version") String version);

    /**
     * This is the only GET here sent without the AuthorizationKey header.
     */
    @GET("get-selfie-data")
    Call<Model_Btn> getBtnAd();

    /**
     * A leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment in the base URL; the next three endpoints do the same.
     */
    @GET("/super-vehical2")
    Call<Model_SuperVehicle> RTO_Super_vehicle(@Header("AuthorizationKey") String key);

    @GET("/upcoming-vehical2")
    Call<Model_UpcomingVehicle> RTO_Upcoming_vehicle(@Header("AuthorizationKey") String key);

    @GET("/celebrity-cars2")
    Call<Model_MostTrending> Most_Trending(@Header("AuthorizationKey") String key);

    @GET("/rto-info2")
    Call<Model_RtoALLOffice> RTOALL(@Header("AuthorizationKey") String key);

    /*Car Code*/

    @GET("api/v2/company-list")
    Call<Model_Company> getCompanyListCar(
            @Header("AuthorizationKey") String key);

    /**
     * company_id is an int, so it is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("api/v2/car-model-list")
    Call<Model_Car> getCarList(
            @Header("AuthorizationKey") String key,
            @Field("company_id") int company_id);

    @FormUrlEncoded
    @POST("api/v2/car-variant-detail")
    Call<Model_CarVariantDetails> getVariantDetailsCar(
            @Header("AuthorizationKey") String key,
            @Field("variant_id") int variant_id);



    /*
    Bike Code
     */

    @GET("api/bike-v2/company-list")
    Call<Model_Company> getCompanyListBike(
            @Header("AuthorizationKey") String key);

    /**
     * Same shape as the car model list, but under the bike-v2 path and parsed into Model_Bike.
     */
    @FormUrlEncoded
    @POST("api/bike-v2/bike-model-list")
    Call<Model_Bike> getBikeList(
            @Header("AuthorizationKey") String key,
            @Field("company_id") int company_id);

    @FormUrlEncoded
    @POST("api/bike-v2/bike-variant-detail")
    Call<Model_BikeVariantDetails> getVariantDetailsBike(
            @Header("AuthorizationKey") String key,
            @Field("variant_id") int variant_id);


}
