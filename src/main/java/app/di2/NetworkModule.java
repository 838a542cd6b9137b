/*
 * Builds the Gson and Retrofit instances used for REST calls. createGson combines the
 * ForeignCollection exclusion with adapters for boxed and primitive booleans and integers, and
 * createRetrofit plugs that Gson into a Retrofit converter that uses the application's shared
 * OkHttp client.
 */
package app.di2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class NetworkModule
{
  public static Gson createGson()
  {
    BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
    IntAsBooleanAdapter intAsBooleanAdapter = new IntAsBooleanAdapter();
    return new GsonBuilder()
        .setExclusionStrategies(new ForeignCollectionExclusion())
        .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
        .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
        .registerTypeAdapter(Integer.class, intAsBooleanAdapter)
        .registerTypeAdapter(int.class, intAsBooleanAdapter)
        .create();
  }

  /**
   * Retrofit rejects a baseUrl that cannot be parsed as an HTTP URL or whose path does not end in
   * '/'. The static sharedHttpClient is read at the moment this runs.
   */
  public static Retrofit createRetrofit(String baseUrl)
  {
    return new Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(createGson()))
        .client(EventScribeApplication.sharedHttpClient)
        .baseUrl(baseUrl)
        .build();
  }
}
