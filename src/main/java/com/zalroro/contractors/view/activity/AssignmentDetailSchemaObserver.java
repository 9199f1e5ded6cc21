/*
 * Turns a schema response into the read-only field groups shown on the assignment screen. After
 * the progress dialog closes, saved form values are copied into matching fields as display
 * defaults, with checkbox and dropdown values mapped to option texts. Each group then collects its
 * fields that are read-only for the looker-app environment. Only non-empty groups are appended to
 * the activity's newGroups and inflated.
 */
package com.zalroro.contractors.view.activity;

import androidx.lifecycle.Observer;

import com.zalroro.contractors.model.schema.ContextsItem;
import com.zalroro.contractors.model.schema.FieldsItem;
import com.zalroro.contractors.model.schema.FormDataItem;
import com.zalroro.contractors.model.schema.GroupsItem;
import com.zalroro.contractors.model.schema.Options;
import com.zalroro.contractors.model.schema.Schema;
import com.zalroro.contractors.model.schema.SchemaModel;
import com.zalroro.contractors.model.schema.SchemaResponse;

import java.util.ArrayList;

class AssignmentDetailSchemaObserver
  implements Observer<SchemaResponse>
{
  final AssignmentDetailActivity activity;

  AssignmentDetailSchemaObserver(AssignmentDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChanged(SchemaResponse response)
  {
    activity.dialog.dismiss();
    Schema schema = response.getSchema();
    ArrayList<FormDataItem> formData = response.getFormData();
    // Only the first schema version is used, so an empty version list throws
    // IndexOutOfBoundsException.
    SchemaModel model = schema.getData().getSchemaManyVersions().get(0);
    // These casts hold only if the model returns ArrayList instances at runtime; otherwise a
    // ClassCastException is thrown.
    ArrayList<FieldsItem> fields = (ArrayList) model.getFields();
    ArrayList<GroupsItem> groups = (ArrayList) model.getGroups();

    // fill each field's default value from the saved form data
    for (int i = 0; i < formData.size(); i++)
    {
      FormDataItem item = formData.get(i);
      for (int j = 0; j < fields.size(); j++)
      {
        FieldsItem field = fields.get(j);
        // Ids match case-insensitively and the loop does not stop at the first match, so every
        // field sharing the id gets the value.
        if (item.getId().equalsIgnoreCase(field.getId()))
        {
          String displayValue = "";
          if (field.getComponent().equalsIgnoreCase("Checkboxes") && !item.getValue().isEmpty())
          {
            // Values are split on commas with no trimming, and texts are joined with ", " in
            // option order: with options a then b and a value of "b,a", the text of a comes first.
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
            // With no break, the last option whose value matches supplies the display text.
            for (int k = 0; k < options.size(); k++)
            {
              if (options.get(k).getValue().equalsIgnoreCase(selected))
              {
                options.get(k).setChecked(true);
                displayValue = options.get(k).getText();
              }
            }
          }
          else
          {
            // Other components, and checkbox or dropdown items with an empty value, take the raw
            // saved value as is.
            displayValue = item.getValue();
          }
          // contractor instructions keep their default unless the value is null
          if (!field.getId().equalsIgnoreCase("instructions_contractor") || displayValue == null) {
            field.setDefaultValue(displayValue);
          }
        }
      }
    }

    // collect the read-only fields of the app for each group
    for (int i = 0; i < groups.size(); i++)
    {
      // A fresh list per group means a field appears only under the group whose name equals its
      // own group, in schema order.
      ArrayList<FieldsItem> groupFields = new ArrayList<>();
      for (int j = 0; j < fields.size(); j++)
      {
        FieldsItem field = fields.get(j);
        if (groups.get(i).getName().equals(field.getGroup()))
        {
          for (int k = 0; k < field.getContexts().size(); k++)
          {
            ContextsItem context = field.getContexts().get(k);
            if (context.getEnvironment().equals("looker-app") && context.getRender().equals("read-only"))
            {
              // The field is appended once for each context that matches.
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
      // Groups with no read-only fields are dropped so they are not inflated as empty sections.
      if (groups.get(i).getField().size() > 0) {
        activity.newGroups.add(groups.get(i));
      }
    }
    activity.inflateGroups(activity.newGroups);
  }
}
