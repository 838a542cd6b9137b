/*
 * kind is stored but never read by either method. newArray gives an array of the requested size
 * whose slots are all null, as the Parcelable framework expects.
 */
package factory;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.posters.audio.Posters;

import java.util.ArrayList;

/**
 * Rebuilds a poster's audio record from a Parcel, in the order Posters.writeToParcel wrote it:
 * the id, the asset count, then each asset as Assets writes itself.
 */
public final class ModelFactory implements Parcelable.Creator<Posters> {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Posters createFromParcel(Parcel source) {
        int presHarvId = source.readInt();
        int count = source.readInt();
        // Presized to count; a count of 0 gives an empty list and no asset reads.
        ArrayList<Assets> assets = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each Assets read advances the parcel position, so the loop must consume exactly
            // count records or every later read is misaligned.
            assets.add(Assets.CREATOR.createFromParcel(source));
        }
        return new Posters(presHarvId, assets);
    }

    @Override
    public Posters[] newArray(int size) {
        return new Posters[size];
    }
}
