package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class c implements Parcelable.ClassLoaderCreator {
   private final b a;

   public c(b callbacks) {
      this.a = callbacks;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Without a supplied loader this forwards null, the same as the single-argument creator in
      // a.
      return this.a.a(parcel, null);
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return this.a.a(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return this.a.a(size);
   }
}
