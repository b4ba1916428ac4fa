package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public final class c implements Parcelable.ClassLoaderCreator {
   private final ParcelableCompatCreatorCallbacks a;

   public c(ParcelableCompatCreatorCallbacks callbacks) {
      this.a = callbacks;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Without a supplied loader this forwards null, the same as the single-argument creator in
      // a.
      return this.a.createFromParcel(parcel, null);
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return this.a.createFromParcel(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return this.a.newArray(size);
   }
}
