/*
 * Gson exclusion rule that skips any field whose declaring class is exactly ORMLite's
 * ForeignCollection, and never skips a whole class.
 */
package app.di2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.j256.ormlite.dao.ForeignCollection;

public final class ForeignCollectionExclusion implements ExclusionStrategy
{

  @Override
  public final boolean shouldSkipField(FieldAttributes f)
  {
    return f.getDeclaringClass().equals(ForeignCollection.class);
  }

  @Override
  public final boolean shouldSkipClass(Class<?> clazz)
  {
    return false;
  }
}
