/*
 * Groups named int constants for text appearance and widget styles.
 */
package support.attrs;

public final class StyleIds {
   public static final int TextAppearance_Compat_Notification = 2131951952;
   public static final int TextAppearance_Compat_Notification_Info = 2131951953;
   public static final int TextAppearance_Compat_Notification_Line2 = 2131951954;
   public static final int TextAppearance_Compat_Notification_Time = 2131951955;
   public static final int TextAppearance_Compat_Notification_Title = 2131951956;
   public static final int Widget_Compat_NotificationActionContainer = 2131952129;
   public static final int Widget_Compat_NotificationActionText = 2131952130;

   static {
      // Widget_Support_CoordinatorLayout is assigned in this static block rather than at its
      // declaration, so unlike the other fields it is not a compile-time constant.
      Widget_Support_CoordinatorLayout = 2131952178;
   }

   public static final int Widget_Support_CoordinatorLayout;
}
