package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class a implements Parcelable.Creator {
   private b a;

   /**
    * Every Parcelable.Creator call is forwarded to the given callbacks object.
    */
   public a(b callbacks) {
      this.a = callbacks;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Plain creation passes a null class loader, so the callbacks decide which loader to fall
      // back on.
      return this.a.a(parcel, null);
   }

   @Override
   public final Object[] newArray(int size) {
      return this.a.a(size);
   }
}
