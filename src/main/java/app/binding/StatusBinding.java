/*
 * Binds the main status screen to a MainViewModel. Each of seven observed LiveData sources sets
 * its own bit in mDirtyFlags on change, and requestRebind later runs executeBindings, which reads
 * only the sources those bits call for and pushes the results into the views. Bits 0x1 to 0x40
 * stand for the seven sources, 0x80 for a new view model and 0x100 for a full rebind.
 * executeBindings also sets higher bits itself to record which branch a derived boolean took, and
 * a second stage tests them to decide whether more values must be read. Four click listeners route
 * taps back into onClick, which calls the view model.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import feature.base.BaseViewModel;
import feature.main.MainViewModel;
import app.generated.callback.ClickListener;
import app.repository.RepositoryMessage;
import app.network.model.AliveWindow;
import app.util.BindingAdapters;

import androidx.lifecycle.MutableLiveData;

import java.text.DateFormat;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import nl.boikbenok.R;

public class StatusBinding extends CircularProgressBinding implements ClickListener.Listener {

  /**
   * Maps a view id to its slot in the array mapBindings fills; here the help button lands in slot
   * 23, which the constructor passes to the superclass.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  /**
   * Each of the four listeners forwards to onClick with its own source id: notification 1,
   * location 2, status 3, location retry 4; executeBindings attaches them only when bit 0x100 is
   * set.
   */
  public final View.OnClickListener notificationClickListener;

  public final View.OnClickListener locationRetryListener;

  public final View.OnClickListener statusClickListener;

  public final View.OnClickListener locationClickListener;

  public final LinearLayout rootLayout;

  public final ImageButton notificationButton;

  public final TextView notificationTitle;

  public final ImageView notificationIcon;

  public final TextView locationTitle;

  public final TextView locationSubtitle;

  public final ImageView checkedInIcon;

  public final ImageView expiredIcon;

  public final ProgressBar loadingProgress;

  public final CoordinatorLayout snackbarContainer;

  public final ImageButton locationButton;

  public final ImageView locationIcon;

  public final Button locationActionButton;

  public final ProgressBar statusProgress;

  public final ImageView statusIcon;

  public final LinearLayout statusContainer;

  public final TextView statusTitle;

  public final TextView statusSubtitle;

  public final Button statusActionButton;

  public final CoordinatorLayout statusSnackbarContainer;

  /**
   * Pending-change bits, always read and written under the object lock; the constructor replaces
   * the initial -1 with 0x100, which every first-stage mask contains, so the first pass binds
   * everything.
   */
  public long mDirtyFlags = -1L;

  static {
    VIEW_IDS.put(R.id.help_button, 23);
  }

  public StatusBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the layout under root and fills 24 view slots, using VIEW_IDS for the one
    // found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, VIEW_IDS));
  }

  private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Seven is the number of LiveData registrations, matching local field ids 0 to 6 in
    // onFieldChange; four of the mapped views are handed to the superclass.
    super(bindingComponent, root, 7, (Button) bindings[19], (CircularProgressBar) bindings[11], (Button) bindings[23], (ImageButton) bindings[4]);
    // Tags are cleared once mapBindings has used them to locate each view.
    this.cancelButton.setTag(null);
    this.progressIndicator.setTag(null);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.notificationButton = ((ImageButton) bindings[1]);
    this.notificationButton.setTag(null);
    this.notificationTitle = ((TextView) bindings[10]);
    this.notificationTitle.setTag(null);
    this.notificationIcon = ((ImageView) bindings[12]);
    this.notificationIcon.setTag(null);
    this.locationTitle = ((TextView) bindings[13]);
    this.locationTitle.setTag(null);
    this.locationSubtitle = ((TextView) bindings[14]);
    this.locationSubtitle.setTag(null);
    this.checkedInIcon = ((ImageView) bindings[15]);
    this.checkedInIcon.setTag(null);
    this.expiredIcon = ((ImageView) bindings[16]);
    this.expiredIcon.setTag(null);
    this.loadingProgress = ((ProgressBar) bindings[17]);
    this.loadingProgress.setTag(null);
    this.snackbarContainer = ((CoordinatorLayout) bindings[18]);
    this.snackbarContainer.setTag(null);
    this.locationButton = ((ImageButton) bindings[2]);
    this.locationButton.setTag(null);
    this.locationIcon = ((ImageView) bindings[20]);
    this.locationIcon.setTag(null);
    this.locationActionButton = ((Button) bindings[21]);
    this.locationActionButton.setTag(null);
    this.statusProgress = ((ProgressBar) bindings[22]);
    this.statusProgress.setTag(null);
    this.statusIcon = ((ImageView) bindings[3]);
    this.statusIcon.setTag(null);
    this.statusContainer = ((LinearLayout) bindings[5]);
    this.statusContainer.setTag(null);
    this.statusTitle = ((TextView) bindings[6]);
    this.statusTitle.setTag(null);
    this.statusSubtitle = ((TextView) bindings[7]);
    this.statusSubtitle.setTag(null);
    this.statusActionButton = ((Button) bindings[8]);
    this.statusActionButton.setTag(null);
    this.statusSnackbarContainer = ((CoordinatorLayout) bindings[9]);
    this.statusSnackbarContainer.setTag(null);
    this.closeButton.setTag(null);
    // Stores this binding on its root view so it can be looked up from that view later.
    root.setTag(R.id.dataBinding, this);
    // The source ids given here must match the branches in onClick, or a tap reaches the wrong
    // action.
    this.notificationClickListener = new ClickListener(this, 1);
    this.locationRetryListener = new ClickListener(this, 4);
    this.statusClickListener = new ClickListener(this, 3);
    this.locationClickListener = new ClickListener(this, 2);
    synchronized (this) {
      // Only 0x100 is set, which makes the first executeBindings treat every group as dirty and
      // attach the click listeners.
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }

  /**
   * Local field ids are the first argument passed to updateLiveDataRegistration in
   * executeBindings: 0 isLoggingOut, 1 isCheckingIn, 2 isRefreshing, 3 loading, 4 isLoading, 5
   * error, 6 user, and each handler sets bit 1 << id. Returning false for an unknown id means no
   * rebind is requested.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelIsLoggingOut((MutableLiveData) object, fieldId);
      }
      case 1: {
        return onChangeViewModelIsCheckingIn((MutableLiveData) object, fieldId);
      }
      case 2: {
        return onChangeViewModelIsRefreshing((MutableLiveData) object, fieldId);
      }
      case 3: {
        return onChangeViewModelNotCheckedIn((MutableLiveData) object, fieldId);
      }
      case 4: {
        return onChangeViewModelIsLoading((MutableLiveData) object, fieldId);
      }
      case 5: {
        return onChangeViewModelError((MutableLiveData) object, fieldId);
      }
      case 6: {
        return onChangeViewModelUser((MutableLiveData) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeViewModelIsLoggingOut(MutableLiveData ViewModel_isLoggingOut, int fieldId) {
    // Only fieldId 0 marks the source dirty; returning true tells the caller to schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsCheckingIn(MutableLiveData ViewModel_isCheckingIn, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsRefreshing(MutableLiveData ViewModel_isRefreshing, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Sets bit 0x8, which gates the block in executeBindings that reads viewModel.loading.
   */
  private boolean onChangeViewModelNotCheckedIn(MutableLiveData ViewModel_notCheckedIn, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsLoading(MutableLiveData ViewModel_isLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelError(MutableLiveData ViewModel_error, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelUser(MutableLiveData ViewModel_user, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 6 is the view model.
    if (6 == variableId) {
      // A value that is not a MainViewModel throws ClassCastException here; a null model is
      // accepted and later unregisters all seven sources.
      this.viewModel = (MainViewModel) variable;
      synchronized (this) {
        // 0x80 is part of every first-stage mask, so all LiveData registrations are redone against
        // the new model on the next pass.
        mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(6);
      requestRebind();
    } else {
      // Any other id leaves the flags untouched and reports that the variable is not part of this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // The bits are copied and cleared under the lock, so a change arriving while views are being
    // updated sets fresh bits and causes another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The field is read once so every step of this pass works against the same model even if
    // setVariable runs meanwhile.
    MainViewModel viewModel = this.viewModel;
    boolean notCheckingIn;
    int statusColor;
    boolean hasUser;
    AliveWindow user;
    boolean isOpen;
    boolean notCheckedIn;
    boolean isRefreshing;
    float progress;
    String userText;
    String endTimeText;
    boolean isExpired;
    RepositoryMessage error;
    Boolean isLoadingValue;
    String notificationDescription;
    Drawable notificationDrawable;
    boolean isCheckedIn;
    boolean notLoading;
    AliveWindow.AliveWindowStatus status;
    Drawable statusDrawable;
    Boolean loadingValue;
    String errorBody;
    String errorTitle;
    LiveData userData;
    Boolean isCheckingInValue;
    LiveData errorData;
    // The first stage runs only when one of the nine base bits is set; each block reads one
    // LiveData, re-registers it under its local id, and records the branch of its derived boolean
    // in a higher bit.
    if ((0x1ffL & dirtyFlags) != 0L) {
      // 0x1c2 combines isCheckingIn with user, view model and full rebind, because the location
      // action button also depends on the user's status.
      long checkingInMask = dirtyFlags & 0x1c2L;
      if (checkingInMask != 0L) {
        LiveData isCheckingInData;
        if (viewModel != null) {
          isCheckingInData = viewModel.isCheckingIn;
        } else {
          isCheckingInData = null;
        }
        // updateLiveDataRegistration swaps the observed object for this local id, so a replaced or
        // null view model stops being watched.
        updateLiveDataRegistration(1, isCheckingInData);
        if (isCheckingInData != null) {
          isCheckingInValue = (Boolean) isCheckingInData.getValue();
        } else {
          isCheckingInValue = null;
        }
        // safeUnbox turns a null Boolean into false, so a missing value counts as not checking in.
        notCheckingIn = !ViewDataBinding.safeUnbox(isCheckingInValue);
        if (checkingInMask != 0L) {
          if (notCheckingIn) {
            // 0x4000000 tells the second stage that notCheckedIn must be worked out from the user;
            // 0x2000000 is not tested later in this method.
            dirtyFlags |= 0x4000000L;
          } else {
            dirtyFlags |= 0x2000000L;
          }
        }
      } else {
        isCheckingInValue = null;
        notCheckingIn = false;
      }
      // 0x185 combines isRefreshing with isLoggingOut, view model and full rebind, because the
      // location button uses both values.
      long refreshingMask = dirtyFlags & 0x185L;
      if (refreshingMask != 0L) {
        LiveData isRefreshingData;
        if (viewModel != null) {
          isRefreshingData = viewModel.isRefreshing;
        } else {
          isRefreshingData = null;
        }
        updateLiveDataRegistration(2, isRefreshingData);
        isRefreshing = ViewDataBinding.safeUnbox(isRefreshingData != null ? (Boolean) isRefreshingData.getValue() : null);
        if (refreshingMask != 0L) {
          if (isRefreshing) {
            // 0x200, set when not refreshing, is the only bit that makes the isLoggingOut value
            // get read below.
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
      } else {
        isRefreshing = false;
      }
      // 0x1e8 combines loading with error, user, view model and full rebind, because snackbar and
      // status container visibility depend on all three sources.
      long loadingMask = dirtyFlags & 0x1e8L;
      if (loadingMask != 0L) {
        LiveData loadingData;
        if (viewModel != null) {
          loadingData = viewModel.loading;
        } else {
          loadingData = null;
        }
        updateLiveDataRegistration(3, loadingData);
        if (loadingData != null) {
          loadingValue = (Boolean) loadingData.getValue();
        } else {
          loadingValue = null;
        }
        notLoading = !ViewDataBinding.safeUnbox(loadingValue);
        if (loadingMask != 0L) {
          if (notLoading) {
            // 0x40000, set when not loading, later allows noUser to be computed.
            dirtyFlags |= 0x40000L;
          } else {
            dirtyFlags |= 0x20000L;
          }
        }
        // 0x10000000 comes from the narrower 0x1c8 mask and makes the second stage recompute
        // hasUser for the snackbars.
        if ((dirtyFlags & 0x1c8L) != 0L) {
          if (notLoading) {
            dirtyFlags |= 0x10000000L;
          } else {
            dirtyFlags |= 0x8000000L;
          }
        }
      } else {
        loadingValue = null;
        notLoading = false;
      }
      // 0x190 is isLoading plus view model and full rebind; this value alone drives the
      // notification button.
      long isLoadingMask = dirtyFlags & 0x190L;
      if (isLoadingMask != 0L) {
        LiveData isLoadingData;
        if (viewModel != null) {
          isLoadingData = viewModel.isLoading;
        } else {
          isLoadingData = null;
        }
        updateLiveDataRegistration(4, isLoadingData);
        if (isLoadingData != null) {
          isLoadingValue = (Boolean) isLoadingData.getValue();
        } else {
          isLoadingValue = null;
        }
        boolean isLoading = ViewDataBinding.safeUnbox(isLoadingValue);
        if (isLoadingMask != 0L) {
          if (isLoading) {
            dirtyFlags |= 0x1000L | 16384L;
          } else {
            dirtyFlags |= 0x800L | 8192L;
          }
        }
        // true selects the disabled description and the notifications-off icon, false the enabled
        // description and the normal icon.
        if (isLoading) {
          notificationDescription = this.notificationButton.getResources().getString(R.string.main_notifications_disabled);
        } else {
          notificationDescription = this.notificationButton.getResources().getString(R.string.main_notifications_enabled);
        }
        Context context;
        int drawableId;
        if (isLoading) {
          context = this.notificationButton.getContext();
          drawableId = R.drawable.ic_notifications_off;
        } else {
          context = this.notificationButton.getContext();
          drawableId = R.drawable.ic_notifications;
        }
        notificationDrawable = AppCompatResources.getDrawable(context, drawableId);
      } else {
        notificationDescription = null;
        notificationDrawable = null;
        isLoadingValue = null;
      }
      // 0x1a0 is the error bit plus view model and full rebind; title and body resolve against the
      // root view's context and both stay null when there is no error.
      if ((dirtyFlags & 0x1a0L) != 0L) {
        if (viewModel != null) {
          errorData = viewModel.error;
        } else {
          errorData = null;
        }
        updateLiveDataRegistration(5, errorData);
        if (errorData != null) {
          error = (RepositoryMessage) errorData.getValue();
        } else {
          error = null;
        }
        if (error != null) {
          errorBody = error.resolveMessage(getRoot().getContext());
          errorTitle = error.resolveTitle(getRoot().getContext());
        } else {
          errorTitle = null;
          errorBody = null;
        }
      } else {
        errorTitle = null;
        error = null;
        errorBody = null;
        errorData = null;
      }
      // 0x1c0 is the user bit plus view model and full rebind; everything shown about the current
      // window derives from this one value.
      long userMask = dirtyFlags & 0x1c0L;
      if (userMask != 0L) {
        if (viewModel != null) {
          userData = viewModel.user;
        } else {
          userData = null;
        }
        updateLiveDataRegistration(6, userData);
        if (userData != null) {
          user = (AliveWindow) userData.getValue();
        } else {
          user = null;
        }
        Date endTime;
        if (user != null) {
          endTime = user.getEndAt();
          Context context = getRoot().getContext();
          // The status ordinal picks the progress color: 0 or 1 give red, 2 gives green, and any
          // ordinal above 2 throws NoWhenBranchMatchedException.
          int ordinal = user.getStatus().ordinal();
          int colorId;
          if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
              throw new NoWhenBranchMatchedException();
            }
            colorId = R.color.colorGreen;
          } else {
            colorId = R.color.colorRed;
          }
          statusColor = ContextCompat.getColor(context, colorId);
          progress = user.getProgress();
          userText = user.resolveDescription(getRoot().getContext());
          status = user.getStatus();
        } else {
          status = null;
          userText = null;
          endTime = null;
          // Without a user, progress and color fall back to 0 and the texts to null.
          progress = 0.0F;
          statusColor = 0;
        }
        if (user != null) {
          hasUser = true;
        } else {
          hasUser = false;
        }
        if (userMask != 0L) {
          if (hasUser) {
            dirtyFlags |= 0x10000L;
          } else {
            dirtyFlags |= 0x8000L;
          }
        }
        if (endTime == null) {
          endTimeText = null;
        } else {
          // Style 3 is DateFormat.SHORT, so the end time shows as a short, locale-dependent time
          // of day such as 14:30 without a date.
          endTimeText = DateFormat.getTimeInstance(3).format(Long.valueOf(endTime.getTime()));
        }
        // With a null status, isCheckedIn, isOpen and isExpired are all false while notCheckedIn
        // is true.
        AliveWindow.AliveWindowStatus checkedIn = AliveWindow.AliveWindowStatus.CHECKED_IN;
        if (status == checkedIn) {
          isCheckedIn = true;
        } else {
          isCheckedIn = false;
        }
        if (status == AliveWindow.AliveWindowStatus.OPEN) {
          isOpen = true;
        } else {
          isOpen = false;
        }
        isExpired = status == AliveWindow.AliveWindowStatus.EXPIRED;
        notCheckedIn = status != checkedIn;
        if ((dirtyFlags & 0x1c0L) != 0L) {
          if (isCheckedIn) {
            // 0x1000000, set when checked in, lets the second stage ask the user whether the
            // window is ending soon.
            dirtyFlags |= 0x100000L | 16777216L;
          } else {
            dirtyFlags |= 0x80000L | 8388608L;
          }
        }
        // Checked-in users get the green logo, any other status the default logo.
        statusDrawable = AppCompatResources.getDrawable(this.statusIcon.getContext(),
            isCheckedIn ? R.drawable.logo_green : R.drawable.logo);
      } else {
        statusDrawable = null;
        endTimeText = null;
        userText = null;
        user = null;
        userData = null;
        isExpired = false;
        progress = 0.0F;
        notCheckedIn = false;
        statusColor = 0;
        hasUser = false;
        isOpen = false;
        status = null;
        isCheckedIn = false;
      }
    } else {
      // No base bit is set, so every derived value takes a neutral default and none of the view
      // updates below match.
      statusDrawable = null;
      errorTitle = null;
      errorBody = null;
      endTimeText = null;
      notificationDrawable = null;
      isCheckingInValue = null;
      userText = null;
      loadingValue = null;
      notificationDescription = null;
      isLoadingValue = null;
      status = null;
      user = null;
      error = null;
      errorData = null;
      userData = null;
      isExpired = false;
      progress = 0.0F;
      isRefreshing = false;
      notCheckedIn = false;
      notLoading = false;
      notCheckingIn = false;
      isCheckedIn = false;
      statusColor = 0;
      hasUser = false;
      isOpen = false;
    }
    boolean locationOff;
    // isLoggingOut is only read when isRefreshing was false; when refreshing is true, locationOff
    // is forced on further down anyway.
    if ((dirtyFlags & 0x200L) != 0L) {
      LiveData isLoggingOutData;
      if (viewModel != null) {
        isLoggingOutData = viewModel.isLoggingOut;
      } else {
        isLoggingOutData = null;
      }
      updateLiveDataRegistration(0, isLoggingOutData);
      locationOff = ViewDataBinding.safeUnbox(isLoggingOutData != null ? (Boolean) isLoggingOutData.getValue() : null);
    } else {
      locationOff = false;
    }
    boolean noUser;
    boolean endingSoon;
    // The second stage runs when any of 0x10000000, 0x4000000, 0x1000000 or 0x40000 is set,
    // because those values need the user. Example: only loading changed (0x8), so the first stage
    // skipped the user block, yet not loading sets 0x40000 and 0x10000000, and the user is read
    // here.
    if ((dirtyFlags & 0x15040000L) != 0L) {
      if (viewModel != null) {
        // If no view model is set, userData keeps whatever the first stage left in it.
        userData = viewModel.user;
      }
      updateLiveDataRegistration(6, userData);
      if (userData != null) {
        user = (AliveWindow) userData.getValue();
      }
      // hasUser is recomputed for the snackbars, and the background branch bit is recorded again
      // when the user group is dirty.
      if ((0x10000000L & dirtyFlags) != 0L) {
        if (user != null) {
          hasUser = true;
        } else {
          hasUser = false;
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
          if (hasUser) {
            dirtyFlags |= 0x10000L;
          } else {
            dirtyFlags |= 0x8000L;
          }
        }
      }
      if ((dirtyFlags & 0x4000000L) != 0L) {
        // With no user this falls back to status, which is then null, so notCheckedIn comes out
        // true.
        notCheckedIn = (user != null ? user.getStatus() : status) != AliveWindow.AliveWindowStatus.CHECKED_IN;
      }
      // noUser is only computed on the not-loading branch, and endingSoon only on the checked-in
      // branch with a user present.
      if ((dirtyFlags & 0x40000L) != 0L && user == null) {
        noUser = true;
      } else {
        noUser = false;
      }
      if ((dirtyFlags & 0x1000000L) != 0L && user != null) {
        endingSoon = user.isEndingSoon();
      } else {
        endingSoon = false;
      }
    } else {
      noUser = false;
      endingSoon = false;
    }
    long locationMask = dirtyFlags & 0x185L;
    String locationDescription;
    Drawable locationDrawable;
    if (locationMask != 0L) {
      // Refreshing forces locationOff on; otherwise it keeps the isLoggingOut value. Example:
      // refreshing false and isLoggingOut true gives the off icon and disabled description, and
      // refreshing true gives the same whatever isLoggingOut holds.
      if (isRefreshing) {
        locationOff = true;
      }
      if (locationMask != 0L) {
        if (locationOff) {
          dirtyFlags |= 0x400000L | 4294967296L;
        } else {
          dirtyFlags |= 0x200000L | 2147483648L;
        }
      }
      locationDrawable = AppCompatResources.getDrawable(this.locationButton.getContext(),
          locationOff ? R.drawable.ic_location_off : R.drawable.ic_location);
      Resources resources = this.locationButton.getResources();
      int stringId;
      if (locationOff) {
        stringId = R.string.main_location_disabled;
      } else {
        stringId = R.string.main_location_enabled;
      }
      locationDescription = resources.getString(stringId);
    } else {
      locationDescription = null;
      locationOff = false;
      locationDrawable = null;
    }
    long statusCheckMask = dirtyFlags & 0x1e8L;
    if (statusCheckMask != 0L) {
      // While loading, noUser is forced false; 0x40000000, set only when noUser stays true, makes
      // the error get checked below.
      if (!notLoading) {
        noUser = false;
      }
      if (statusCheckMask != 0L) {
        dirtyFlags |= noUser ? 1073741824L : 536870912L;
      }
    } else {
      noUser = false;
    }
    long userBindMask = dirtyFlags & 0x1c0L;
    // endingSoon survives only when the user group is dirty and the user is checked in.
    if (userBindMask == 0L || !isCheckedIn) {
      endingSoon = false;
    }
    long checkingInBindMask = dirtyFlags & 0x1c2L;
    // The location action button shows only when not checking in and not checked in. Example:
    // isCheckingIn null and no user gives true.
    boolean showLocationAction = checkingInBindMask != 0L && notCheckingIn ? notCheckedIn : false;
    long snackbarMask = dirtyFlags & 0x1c8L;
    boolean showSnackbar;
    // The snackbar containers show only when not loading and a user exists.
    if (snackbarMask != 0L && notLoading) {
      showSnackbar = hasUser;
    } else {
      showSnackbar = false;
    }
    int backgroundColor;
    // Background tint follows the status ordinal: 0 light grey, 1 red with alpha, 2 green with
    // alpha; any higher ordinal throws as above.
    if ((dirtyFlags & 0x10000L) != 0L && user != null) {
      Context context = getRoot().getContext();
      int ordinal = user.getStatus().ordinal();
      int colorId;
      if (ordinal != 0) {
        if (ordinal != 1) {
          if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
          }
          colorId = R.color.colorGreenAlpha;
        } else {
          colorId = R.color.colorRedAlpha;
        }
      } else {
        colorId = R.color.colorLightGrey;
      }
      backgroundColor = ContextCompat.getColor(context, colorId);
    } else {
      backgroundColor = 0;
    }
    boolean hasError;
    // The error is checked only on the noUser branch, using the first-stage error value when
    // errorData is null.
    if ((dirtyFlags & 0x40000000L) != 0L) {
      if (viewModel != null) {
        errorData = viewModel.error;
      }
      updateLiveDataRegistration(5, errorData);
      if ((errorData != null ? (RepositoryMessage) errorData.getValue() : error) != null) {
        hasError = true;
      } else {
        hasError = false;
      }
    } else {
      hasError = false;
    }
    if (userBindMask != 0L) {
      // Without a user the background is light grey; Context.getColor exists from API 23, so older
      // devices use the Resources variant.
      if (!hasUser) {
        View root = this.rootLayout;
        backgroundColor = Build.VERSION.SDK_INT >= 23 ? root.getContext().getColor(R.color.colorLightGrey)
            : root.getResources().getColor(R.color.colorLightGrey);
      }
    } else {
      // Outside a user rebind the background color is reset to 0, but it is only applied inside
      // the user block below.
      backgroundColor = 0;
    }
    long statusBindMask = dirtyFlags & 0x1e8L;
    // The status container shows only when nothing is loading, there is no user and an error
    // exists.
    boolean showStatus = statusBindMask != 0L && noUser ? hasError : false;
    // Views are written only for groups whose mask matched, so untouched views keep their last
    // values.
    if (userBindMask != 0L) {
      BindingAdapters.setVisible(this.cancelButton, endingSoon);
      // Progress animates over 500 ms to the user's progress, or to 0 when there is no user.
      this.progressIndicator.setProgressWithAnimation(progress, 500L);
      this.progressIndicator.setProgressBarColor(statusColor);
      this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
      TextViewBindingAdapter.setText(this.notificationTitle, userText);
      BindingAdapters.setVisible(this.notificationIcon, notCheckedIn);
      BindingAdapters.setVisible(this.locationTitle, isOpen);
      TextViewBindingAdapter.setText(this.locationSubtitle, endTimeText);
      BindingAdapters.setVisible(this.locationSubtitle, isOpen);
      BindingAdapters.setVisible(this.checkedInIcon, isCheckedIn);
      BindingAdapters.setVisible(this.expiredIcon, isExpired);
      BindingAdapters.setVisible(this.locationIcon, endingSoon);
      BindingAdapters.setImage(this.statusIcon, statusDrawable);
      this.closeButton.setColorFilter(statusColor);
    }
    if ((0x190L & dirtyFlags) != 0L) {
      // The nullable isLoading value is passed itself here rather than a derived boolean.
      BindingAdapters.setVisible(this.notificationButton, isLoadingValue);
      BindingAdapters.setImage(this.notificationButton, notificationDrawable);
      // Content descriptions are only set on API level 4 and above.
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.notificationButton.setContentDescription(notificationDescription);
      }
    }
    // Listeners are attached only on a full rebind, which the constructor and invalidateAll
    // request.
    if ((0x100L & dirtyFlags) != 0L) {
      this.notificationButton.setOnClickListener(notificationClickListener);
      this.locationButton.setOnClickListener(locationClickListener);
      this.locationActionButton.setOnClickListener(locationRetryListener);
      this.statusActionButton.setOnClickListener(statusClickListener);
    }
    // 0x188 is loading plus view model and full rebind, and the spinner follows the nullable
    // loading value itself.
    if ((0x188L & dirtyFlags) != 0L) {
      BindingAdapters.setVisible(this.loadingProgress, loadingValue);
    }
    if (snackbarMask != 0L) {
      BindingAdapters.setVisible(this.snackbarContainer, showSnackbar);
      BindingAdapters.setVisible(this.statusSnackbarContainer, showSnackbar);
    }
    // The location button's visibility, icon and description all follow locationOff.
    if ((dirtyFlags & 0x185L) != 0L) {
      BindingAdapters.setVisible(this.locationButton, locationOff);
      BindingAdapters.setImage(this.locationButton, locationDrawable);
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.locationButton.setContentDescription(locationDescription);
      }
    }
    if (checkingInBindMask != 0L) {
      BindingAdapters.setVisible(this.locationActionButton, showLocationAction);
    }
    // 0x182 is isCheckingIn plus view model and full rebind, and the check-in spinner follows that
    // nullable value.
    if ((0x182L & dirtyFlags) != 0L) {
      BindingAdapters.setVisible(this.statusProgress, isCheckingInValue);
    }
    if (statusBindMask != 0L) {
      BindingAdapters.setVisible(this.statusContainer, showStatus);
    }
    if ((dirtyFlags & 0x1a0L) != 0L) {
      // Null texts are written too, which clears the previous title and body once the error is
      // gone.
      TextViewBindingAdapter.setText(this.statusTitle, errorTitle);
      TextViewBindingAdapter.setText(this.statusSubtitle, errorBody);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any pending bits are replaced by 0x100 alone, which still dirties every first-stage group
      // and re-attaches the listeners.
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays true while any bit remains set, including the -1 held before the constructor finishes.
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  /**
   * Source ids are those given to the ClickListener instances in the constructor; each branch does
   * nothing when no view model is set.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    if (sourceId != 1) {
      if (sourceId != 2) {
        if (sourceId != 3) {
          if (sourceId == 4) {
            MainViewModel mainViewModel = this.viewModel;
            if (mainViewModel != null) {
              // isCheckingIn is set to true before checkIn runs, so the check-in spinner shows and
              // the action button hides on the next pass.
              mainViewModel.isCheckingIn.setValue(Boolean.TRUE);
              mainViewModel.checkIn();
            }
          }
        } else {
          MainViewModel mainViewModel = this.viewModel;
          if (mainViewModel != null) {
            mainViewModel.refresh();
          }
        }
      } else {
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel != null) {
          // isRefreshing true picks the permission-denied body, otherwise the service-disabled
          // body; both use the same title and a close label.
          boolean permissionDenied = Boolean.TRUE.equals(mainViewModel.isRefreshing.getValue());
          Integer title = R.string.main_location_permission_denied_title;
          if (permissionDenied) {
            mainViewModel.dialog.setValue(new RepositoryMessage(Integer.valueOf(R.string.main_location_permission_denied_body),
                title, R.string.general_close, null));
          } else {
            mainViewModel.dialog.setValue(new RepositoryMessage(Integer.valueOf(R.string.main_location_service_disabled_body),
                title, R.string.general_close, null));
          }
        }
      }
    } else {
      BaseViewModel baseViewModel = this.viewModel;
      if (baseViewModel != null) {
        // Sets the dialog LiveData to a notifications-disabled title and body with a close label.
        baseViewModel.dialog.setValue(new RepositoryMessage(Integer.valueOf(R.string.main_notifications_disabled_body),
            Integer.valueOf(R.string.main_notifications_disabled_title),
            R.string.general_close, null));
      }
    }
  }
}
