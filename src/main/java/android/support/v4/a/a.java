package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public final class a implements Parcelable.Creator {
   private ParcelableCompatCreatorCallbacks a;

   /**
    * Every Parcelable.Creator call is forwarded to the given callbacks object.
    */
   public a(ParcelableCompatCreatorCallbacks callbacks) {
      this.a = callbacks;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Plain creation passes a null class loader, so the callbacks decide which loader to fall
      // back on.
      return this.a.createFromParcel(parcel, null);
   }

   @Override
   public final Object[] newArray(int size) {
      return this.a.newArray(size);
   }
}
