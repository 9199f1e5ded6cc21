package com.zalroro.contractors.model.schema;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * With fallbackToDestructiveMigration, raising this version without a Migration drops and
 * recreates the table, so all saved rows are lost.
 */
@Database(entities = SaveSchema.class, exportSchema = false,version = 44)
public abstract class SchemaDatabase extends RoomDatabase {
    // Volatile so the instance published inside the lock is visible to all threads
    private static volatile SchemaDatabase noteRoomInstance;
    // Number of threads in the thread pool
    private static final int NUMBER_OF_THREADS = 4;

    // Instance of ExecutorService with a fixed thread pool
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    /**
     * Room supplies the implementation of this DAO.
     */
    public abstract SchemaDao schemaDao();

    /**
     * Double-checked locking builds the database at most once per process. Later calls skip the
     * lock.
     */
    public static SchemaDatabase getDatabase(final Context context) {
        if (noteRoomInstance == null) {
            synchronized (SchemaDatabase.class) {
                if (noteRoomInstance == null) {
                    // The application context keeps the singleton from holding a shorter-lived
                    // context.
                    noteRoomInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    SchemaDatabase.class, "schema_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        // Room rejects queries on the main thread by default, so callers should use the write
        // executor or another background thread.
        return noteRoomInstance;
    }
}
