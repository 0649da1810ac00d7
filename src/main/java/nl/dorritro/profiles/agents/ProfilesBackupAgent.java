/*
 * Backs up and restores a single string supplied by the ProfilesApp application through the
 * Android backup framework. The string is framed as a 4-byte big-endian length followed by its
 * UTF-8 bytes, written both as the one backup entity keyed "data" and to the newState file.
 * onBackup compares the current string with the one recorded in oldState and writes a new entity
 * only when they differ. onRestore decodes each entity, hands the string to the application, and
 * records it in newState so the next backup can compare against it.
 */
package nl.dorritro.profiles.agents;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import nl.dorritro.profiles.ProfilesApp;

public class ProfilesBackupAgent extends BackupAgent {

    /*
     * - When backing up, write the backup data to the new state
     * - When restoring, write that data to the new state
     */

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        final String backup = ((ProfilesApp) getApplicationContext()).getBackupData();

        // Check if backup need to happen (if the old state does not match or not yet existing)
        String oldBackup = null;
        // An empty oldState file makes readInt throw EOFException, leaving oldBackup null, so
        // backup.equals(null) is false and a backup is written.
        if (oldState != null) {
            try {
                oldBackup = getContent(oldState.getFileDescriptor());
            } catch (EOFException e) {
                // No previous state written yet
            }
        }
        if (!backup.equals(oldBackup)) {
            final byte[] backupData = getData(backup);
            // The entity size is the full framed length: a 2-byte UTF-8 string gives 4 + 2 = 6
            // bytes.
            data.writeEntityHeader("data", backupData.length);
            data.writeEntityData(backupData, backupData.length);
            // Recording the string in newState lets the next onBackup skip an unchanged value.
            writeData(new FileOutputStream(newState.getFileDescriptor()), backup);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        while(data.readNextHeader()) {
            data.getKey();
            final int dataSize = data.getDataSize();

            final byte[] dataBytes = new byte[dataSize];

            // The entity bytes carry the same length prefix written by getData, so getContent can
            // parse them.
            data.readEntityData(dataBytes, 0, dataSize);

            final ByteArrayInputStream baStream = new ByteArrayInputStream(dataBytes);
            final DataInputStream in = new DataInputStream(baStream);

            String content = getContent(in);
            ((ProfilesApp) getApplicationContext()).restoreBackupData(content);
            writeData(new FileOutputStream(newState.getFileDescriptor()), content);
        }
    }

    private String getContent(FileDescriptor fileDescriptor) throws IOException {
        final FileInputStream fis = new FileInputStream(fileDescriptor);
        final DataInputStream dis = new DataInputStream(fis);
        return getContent(dis);
    }

    /**
     * Reads the length prefix, then exactly that many bytes; readFully throws EOFException if the
     * stream ends early.
     */
    private String getContent(DataInputStream dataInputStream) throws IOException {
        int nBytes = dataInputStream.readInt();
        final byte[] bytes = new byte[nBytes];
        dataInputStream.readFully(bytes);

        return new String(bytes, "UTF-8");
    }

    private byte[] getData(String content) throws IOException {
        final ByteArrayOutputStream baStream = new ByteArrayOutputStream();
        writeData(baStream, content);
        return baStream.toByteArray();
    }

    /**
     * The DataOutputStream is not closed, so the caller's stream stays open; writeInt emits the
     * length big-endian.
     */
    private void writeData(OutputStream out, String content) throws IOException {
        byte[] contentBytes = content.getBytes("UTF-8");
        final DataOutputStream dataOutputStream = new DataOutputStream(out);
        dataOutputStream.writeInt(contentBytes.length);
        dataOutputStream.write(contentBytes);
    }

}
