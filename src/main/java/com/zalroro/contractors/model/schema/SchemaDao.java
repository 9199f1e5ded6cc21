package com.zalroro.contractors.model.schema;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the `schema` table. SchemaDao_Impl is the kept implementation; the queries below
 * are the named-parameter forms of the statements it binds, in the same binding order. All
 * methods block, so callers run them off the main thread (SchemaDatabase.databaseWriteExecutor).
 *
 * updateItem and updateOfflineItem differ in parameter order: updateItem takes idToOldImage before
 * description and matches rows by ImageId; updateOfflineItem takes description first and matches
 * rows by ImageName.
 */
@Dao
public interface SchemaDao {

    @Insert
    void insert(SaveSchema schema);

    @Query("DELETE FROM schema WHERE JobId = :jobId")
    void deleteAll(int jobId);

    @Query("UPDATE schema SET JobId = :jobId ,GroupPos= :groupPos,FieldPos= :fieldPos, Component= :component,Value= :value, ImageId= :ImageId, ImageArray=:imageArray,Description = :description WHERE JobId = :jobId AND GroupPos = :groupPos AND FieldPos =:fieldPos AND ImageId = :idToOldImage")
    int updateItem(int jobId, int groupPos, int fieldPos, String component, String value,
            byte[] imageArray, String ImageId, String idToOldImage, String description);

    @Query("UPDATE schema SET Description = :description WHERE ImageId = :ImageId")
    int updateDescription(String description, String ImageId);

    @Query("DELETE FROM schema WHERE ImageId = :ImageId")
    int deleteData(String ImageId);

    @Query("UPDATE schema SET JobId = :jobId ,GroupPos= :groupPos,FieldPos= :fieldPos, Component= :component,Value= :value, ImageId= :ImageId, ImageArray=:imageArray,Description = :description WHERE JobId = :jobId AND GroupPos = :groupPos AND FieldPos =:fieldPos AND ImageName = :idToOldImage")
    int updateOfflineItem(int jobId, int groupPos, int fieldPos, String component, String value,
            byte[] imageArray, String ImageId, String description, String idToOldImage);

    @Query("SELECT * FROM schema ORDER BY jobId ASC")
    List<SaveSchema> getAllSavedSchemaData();

    @Query("SELECT EXISTS(SELECT * FROM schema WHERE JobId = :jobId AND GroupPos = :groupPos AND FieldPos =:fieldPos AND ImageId = :ImageId)")
    boolean isExists(int jobId, int groupPos, int fieldPos, String ImageId);

    @Query("SELECT * FROM schema WHERE ImageId is null AND Component=:component")
    List<SaveSchema> getAllLocallyStoreImage(String component);

    @Query("SELECT EXISTS (SELECT * FROM schema WHERE JobId = :jobId AND GroupPos = :groupPos AND FieldPos =:fieldPos AND ImageName = :ImageName)")
    boolean isOfflineExits(int jobId, int groupPos, int fieldPos, String ImageName);
}
