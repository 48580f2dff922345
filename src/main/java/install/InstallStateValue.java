/*
 * An immutable value holding one install update's status, downloaded and total byte counts, error
 * code and package name, read back through the InstallState accessors. Construction rejects a null
 * package name, which lets toString, equals and hashCode call methods on it without checks. equals
 * accepts any InstallState, not only this class, and compares through that object's accessors.
 */
package install;

import com.google.android.play.core.install.InstallState;

public final class InstallStateValue extends InstallState {
    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installErrorCode;
    public final String packageName;

    public InstallStateValue(int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode, String packageName) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
        // Throwing here means no instance ever exists with a null name, even though the other
        // fields were already assigned.
        if (packageName == null) {
            throw new NullPointerException("Null packageName");
        } else {
            this.packageName = packageName;
        }
    }

    @Override
    public final int installStatus() {
        return this.installStatus;
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final int installErrorCode() {
        return this.installErrorCode;
    }

    @Override
    public final String packageName() {
        return this.packageName;
    }

    public final String toString() {
        int status = this.installStatus;
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytesToDownload;
        int errorCode = this.installErrorCode;
        String name = this.packageName;
        // 164 is only the builder's starting capacity for the fixed labels and the numbers;
        // StringBuilder grows past it if needed.
        return (new StringBuilder(name.length() + 164)).append("InstallState{installStatus=").append(status).append(", bytesDownloaded=").append(downloaded).append(", totalBytesToDownload=").append(total).append(", installErrorCode=").append(errorCode).append(", packageName=").append(name).append("}").toString();
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Any InstallState implementation with the same five values counts as equal, because
            // the comparison goes through its accessor methods.
            if (other instanceof InstallState) {
                InstallState state = (InstallState)other;
                if (this.installStatus == state.installStatus() && this.bytesDownloaded == state.bytesDownloaded() && this.totalBytesToDownload == state.totalBytesToDownload() && this.installErrorCode == state.installErrorCode() && this.packageName.equals(state.packageName())) {
                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        int status = this.installStatus;
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytesToDownload;
        // Folds each field in by XOR and multiplying by 1000003, letting int overflow wrap. Each
        // long is reduced to an int by XORing its high and low halves, so 0x1_00000002 becomes 2 ^
        // 1 = 3. It uses the same fields as equals, so equal values hash alike.
        return (((((status ^ 1000003) * 1000003 ^ (int)(downloaded ^ downloaded >>> 32)) * 1000003 ^ (int)(total ^ total >>> 32)) * 1000003 ^ this.installErrorCode) * 1000003 ^ this.packageName.hashCode());
    }
}
