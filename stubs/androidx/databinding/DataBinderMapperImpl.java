// Stands in for the mapper that the data binding compiler generates in an app
// (androidx.databinding.DataBinderMapperImpl): it joins the discover module's mapper and maps the
// app's own binding layouts (com.jaltatia.ipc.databinding) by their root tag "layout/<name>_0".
package androidx.databinding;

import android.view.View;

import com.jaltatia.ipc.databinding.ActivityMineToolRegisterAccountBindingImpl;
import com.jaltatia.ipc.databinding.ActivityToolListBindingImpl;
import com.jaltatia.ipc.databinding.FragmentMineToolFlowRemindBindingImpl;
import com.jaltatia.ipc.databinding.FragmentMineToolUnbindDeviceBindingImpl;
import com.jaltatia.ipc.databinding.FragmentSolarControllerDataStatisticsBindingImpl;
import com.jaltatia.ipc.databinding.FragmentSolarControllerStatusStatisticsBindingImpl;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new AppMapper());
        addMapper(new com.jaltatia.tpdiscover.DataBinderMapperImpl());
    }

    /** The app module's binding layouts. */
    private static class AppMapper extends DataBinderMapper {
        private static final String[] LAYOUTS = {
                "activity_mine_tool_register_account",
                "activity_tool_list",
                "fragment_mine_tool_flow_remind",
                "fragment_mine_tool_unbind_device",
                "fragment_solar_controller_data_statistics",
                "fragment_solar_controller_status_statistics",
        };

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Object tag = view.getTag();
            // A tag that doesn't match gives null here, where the generated mapper throws for one
            // of its layouts whose root tag is missing or wrong.
            if (!(tag instanceof String) || layoutId != getLayoutId((String) tag)) {
                return null;
            }
            switch ((String) tag) {
                case "layout/activity_mine_tool_register_account_0":
                    return new ActivityMineToolRegisterAccountBindingImpl(component, view);
                case "layout/activity_tool_list_0":
                    return new ActivityToolListBindingImpl(component, view);
                case "layout/fragment_mine_tool_flow_remind_0":
                    return new FragmentMineToolFlowRemindBindingImpl(component, view);
                case "layout/fragment_mine_tool_unbind_device_0":
                    return new FragmentMineToolUnbindDeviceBindingImpl(component, view);
                case "layout/fragment_solar_controller_data_statistics_0":
                    return new FragmentSolarControllerDataStatisticsBindingImpl(component, view);
                case "layout/fragment_solar_controller_status_statistics_0":
                    return new FragmentSolarControllerStatusStatisticsBindingImpl(component, view);
                default:
                    return null;
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // Only the first view is bound; the generated mapper handles arrays only for merge
            // layouts and returns null for these.
            return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
        }

        /** The layout id comes from the app's R by name, so a layout not in the build maps to 0. */
        @Override
        public int getLayoutId(String tag) {
            if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
                return 0;
            }
            String name = tag.substring("layout/".length(), tag.length() - 2);
            for (String layout : LAYOUTS) {
                if (layout.equals(name)) {
                    try {
                        return Class.forName("com.fast.ipc.R$layout").getField(name).getInt(null);
                    } catch (ReflectiveOperationException e) {
                        return 0;
                    }
                }
            }
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            // Always null, where the generated mapper returns the BR field name.
            return null;
        }
    }
}
