/*
 * Turns a schema response into the read-only field groups of the job detail screen. It first reads
 * the requirement type and property keys from the custom data and refreshes the job summary. It
 * then copies saved form values into matching fields as display defaults, mapping checkbox and
 * dropdown values to option texts. Each group gathers fields with a non-null default that are
 * read-only for the wgl-csr environment. Non-empty groups are appended to newGroups and inflated.
 */
package com.zalroro.contractors.view.activity;

import androidx.lifecycle.Observer;

import com.zalroro.contractors.model.schema.FieldsItem;
import com.zalroro.contractors.model.schema.FormDataItem;
import com.zalroro.contractors.model.schema.GroupsItem;
import com.zalroro.contractors.model.schema.Options;
import com.zalroro.contractors.model.schema.Schema;
import com.zalroro.contractors.model.schema.SchemaModel;
import com.zalroro.contractors.model.schema.SchemaResponse;

import java.util.ArrayList;

class JobDetailSchemaObserver
  implements Observer<SchemaResponse>
{
  final JobDetailActivity activity;

  JobDetailSchemaObserver(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChanged(SchemaResponse response)
  {
    activity.dialog.dismiss();
    Schema schema = response.getSchema();
    ArrayList<FormDataItem> formData = response.getFormData();
    ArrayList<FormDataItem> customData = response.getCustomData();
    // Only the first schema version is read, so an empty list throws IndexOutOfBoundsException,
    // and the casts below need ArrayList instances at runtime.
    SchemaModel model = schema.getData().getSchemaManyVersions().get(0);
    ArrayList<FieldsItem> fields = (ArrayList) model.getFields();
    ArrayList<GroupsItem> groups = (ArrayList) model.getGroups();

    // pick the requirement type and property type keys from the custom data
    for (int i = 0; i < customData.size(); i++)
    {
      // Ids compare case-insensitively, and if a key appears more than once the last entry wins.
      if (customData.get(i).getId().equalsIgnoreCase("requirementTypeID")) {
        activity.requirementTypeKey = customData.get(i).getValue();
      } else if (customData.get(i).getId().equalsIgnoreCase("lb_property_type")) {
        activity.propertyKey = customData.get(i).getValue();
      }
    }
    // The summary is refreshed once both keys have been read, before any field work.
    activity.updateJobSummaryView();

    // fill each field's default value from the saved form data
    for (int i = 0; i < formData.size(); i++)
    {
      FormDataItem item = formData.get(i);
      for (int j = 0; j < fields.size(); j++)
      {
        FieldsItem field = fields.get(j);
        if (item.getId().equalsIgnoreCase(field.getId()))
        {
          String displayValue = "";
          if (field.getComponent().equalsIgnoreCase("Checkboxes") && !item.getValue().isEmpty())
          {
            // Values are split on commas without trimming, and texts are joined with ", " in
            // option order: with options a then b, the value "b,a" shows the text of a first.
            String[] selectedValues = item.getValue().split(",");
            ArrayList<Options> options = field.getOptions();
            for (int k = 0; k < options.size(); k++)
            {
              for (int m = 0; m < selectedValues.length; m++)
              {
                if (options.get(k).getValue().equalsIgnoreCase(selectedValues[m]))
                {
                  options.get(k).setChecked(true);
                  if (displayValue.isEmpty()) {
                    displayValue = options.get(k).getText();
                  } else {
                    displayValue = displayValue + ", " + options.get(k).getText();
                  }
                }
              }
            }
          }
          else if (field.getComponent().equalsIgnoreCase("Dropdown") && !item.getValue().isEmpty())
          {
            String selected = item.getValue();
            ArrayList<Options> options = field.getOptions();
            for (int k = 0; k < options.size(); k++)
            {
              // With no break, the last matching option's text is kept.
              if (options.get(k).getValue().equalsIgnoreCase(selected))
              {
                options.get(k).setChecked(true);
                displayValue = options.get(k).getText();
              }
            }
          }
          else
          {
            // The raw value is used for other components and for checkbox or dropdown items with
            // an empty value.
            displayValue = item.getValue();
          }
          // Every matching field is overwritten, so a checkbox value that matches no option leaves
          // an empty string as its default.
          field.setDefaultValue(displayValue);
        }
      }
    }

    // collect the read-only fields with a value for each group
    for (int i = 0; i < groups.size(); i++)
    {
      ArrayList<FieldsItem> groupFields = new ArrayList<>();
      for (int j = 0; j < fields.size(); j++)
      {
        FieldsItem field = fields.get(j);
        if (groups.get(i).getName().equals(field.getGroup()))
        {
          for (int k = 0; k < field.getContexts().size(); k++)
          {
            // A null default excludes the field, while an empty string still passes, so a field
            // whose default was set to an empty string above is still listed.
            if (field.getContexts().get(k).getEnvironment().equals("wgl-csr")
                && field.getDefaultValue() != null
                && field.getContexts().get(k).getRender().equals("read-only"))
            {
              field.setReadType(true);
              groupFields.add(field);
            }
          }
        }
      }
      groups.get(i).setField(groupFields);
    }

    for (int i = 0; i < groups.size(); i++)
    {
      // Empty groups are skipped so no empty section is inflated.
      if (groups.get(i).getField().size() > 0) {
        activity.newGroups.add(groups.get(i));
      }
    }
    activity.inflateGroups(activity.newGroups);
  }
}
