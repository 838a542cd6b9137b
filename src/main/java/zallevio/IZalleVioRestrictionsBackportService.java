/*
 * Binder service interface that declares only its descriptor string constant.
 */
package zallevio;

import android.os.IInterface;

public interface IZalleVioRestrictionsBackportService extends IInterface {
    String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IZalleVioRestrictionsBackportService";
}
