/*
 * Stores a score and a level for each numbered slot in two MIDP record stores, one record per
 * slot. Each record holds a 4-byte big-endian int, and a level's int is followed by a UTF name.
 * The public methods only choose the store; read and write open it afresh on each call and close
 * it after touching one record.
 */
package GarmeRen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Saved progress. Slot n is record n: the score in main.REC_STORE, the level (with a name) in
 * main.REC_STORE_LEV. A slot never written reads 0.
 */
public class GameScore {

    public int getHighScore(int slot) {
        return read(main.REC_STORE, slot);
    }

    public void setHighScore(int slot, int score) {
        write(main.REC_STORE, slot, score, null);
    }

    public int getLevel(int slot) {
        return read(main.REC_STORE_LEV, slot);
    }

    public void setLevel(int slot, int level, String name) {
        write(main.REC_STORE_LEV, slot, level, name);
    }

    private int read(String store, int slot) {
        int value = 0;
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            // getNextRecordID is the id the next new record would get, so a slot at or past it was
            // never created and is not read.
            if (slot < rs.getNextRecordID()) {
                byte[] data = rs.getRecord(slot);
                // getRecord gives null for the empty filler records that write adds, so those
                // slots read 0 too.
                if (data != null && data.length >= 4) {
                    value = new DataInputStream(new ByteArrayInputStream(data)).readInt();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("score not read________" + e);
        }
        return value;
    }

    private void write(String store, int slot, int value, String name) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(value);
            // A score is written without a name, so its record is 4 bytes; a level saved with name
            // " " takes 4 + 2 + 1 = 7.
            if (name != null) {
                out.writeUTF(name);
            }
            byte[] data = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(store, true);
            // records are numbered from 1: add empty ones up to the slot
            while (rs.getNextRecordID() <= slot) {
                // Example: writing slot 3 into an empty store adds records 1, 2 and 3 with no
                // data, then fills 3.
                rs.addRecord(null, 0, 0);
            }
            rs.setRecord(slot, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("score not saved________" + e);
        }
    }
}
