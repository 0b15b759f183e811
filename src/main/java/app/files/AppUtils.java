/*
 * Static helpers with no fields, so no call depends on an earlier one. They cover fragment
 * navigation into one content container, dialogs, toasts and detail screens for scan issues,
 * media-store and document-tree file access, conversion of contact data rows, phone-prefix tables,
 * byte and UTF-8 conversions, formatting, and TLS setup with a pinning trust manager. The
 * distinguished-name helpers form one chain: appendRdnPart and rdnEquals encode values through
 * encodeRdnValue, and rdnEquals then normalizes both sides with canonicalName, which relies on
 * toLowerCaseAscii. getPrefixesByLevel assembles its result from getPrefixGroupA and
 * getPrefixGroupB.
 */
package app.files;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.context.LocaleHelper;
import app.config.ProFeature;
import app.license.FeatureGate;
import app.log.VmsLog;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.FileIssue;
import app.text.kana.contact.ContactEntry;
import app.text.kana.contact.CustomEventContactEntry;
import app.text.kana.contact.EmailContactEntry;
import app.text.kana.contact.EventContactEntry;
import app.text.kana.contact.ImEntry;
import app.text.kana.contact.NicknameEntry;
import app.text.kana.contact.NoteEntry;
import app.text.kana.contact.OrganizationEntry;
import app.text.kana.contact.PhoneContactEntry;
import app.text.kana.contact.PhotoEntry;
import app.text.kana.contact.PostalAddressEntry;
import app.text.kana.contact.SipAddressEntry;
import app.text.kana.contact.WebsiteEntry;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.drawer.AnimRes;
import app.ui.drawer.IdRes;
import app.util2.AlertToggleListener;
import app.util2.DismissClickListener;
import app.util2.LeftActionListener;
import app.util2.NoOpDialogListener;
import app.util2.PrefsStore;
import app.util2.RightActionListener;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.VirusDetailActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import io.fabric.sdk.android.services.common.ExecutorUtils.NamedThreadFactory;
import io.fabric.sdk.android.services.common.ExecutorUtils.ShutdownHook;
import io.fabric.sdk.android.services.network.PinningTrustManager;
import io.fabric.sdk.android.services.network.SystemKeyStore;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERUniversalString;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Has no fields and only static methods, so results depend on the arguments, the device state and,
 * for createStorageFile, one saved preference.
 */
public class AppUtils {
    /**
     * Each call registers a new thread, so calling it twice for one pool adds two hooks; Runtime
     * throws IllegalStateException if the JVM is already shutting down when this is called.
     */
    public static final void addExecutorShutdownHook(final String poolName, final ExecutorService service) {
        // Runs only when the JVM begins an orderly shutdown. The thread name includes poolName so
        // the hook can be identified, and ShutdownHook gives the pool two seconds to finish.
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownHook(poolName, service, 2L, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + poolName));
    }

    /**
     * Shows newFragment in the IdRes.layout_content container, keyed by its class name. The back
     * stack is first emptied when clearStack is false and pending work is flushed. If a fragment
     * of the same class is already on the stack or attached, nothing new is committed. An
     * IllegalStateException in the transaction part is swallowed, so the call can end without any
     * visible change.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment newFragment, boolean clearStack, boolean animate) {
        if (!clearStack) {
            // popBackStack only queues each pop; the queued pops run inside
            // executePendingTransactions below, so the entry count is read once before any pop
            // takes effect.
            int backCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < backCount; i++) {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
        // Using the class name as tag means two instances of one class share a tag, so asking
        // again for a class already shown keeps or returns to the existing instance instead of the
        // new one.
        String fragmentTag = newFragment.getClass().getName();
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Runs the queued pops and any other pending transactions first, so the back-stack
            // search and tag lookup that follow see the real current state.
            fragmentManager.executePendingTransactions();
            // With flag 0, popBackStackImmediate pops the entries above the one named fragmentTag,
            // leaves that one on top and returns true when it exists; either that or an attached
            // fragment with the tag ends the method without a new transaction.
            if (!(fragmentManager.popBackStackImmediate(fragmentTag, 0) || fragmentManager.findFragmentByTag(fragmentTag) != null)) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (animate) {
                    // The same fade pair serves the enter and exit of this commit and the
                    // pop-enter and pop-exit when it is later popped, so backward navigation fades
                    // the same way.
                    int slideLeftIn = AnimRes.ms_abc_fade_in;
                    int slideLeftOut = AnimRes.ms_abc_fade_out;
                    int slideRightIn = AnimRes.ms_abc_fade_in;
                    int slideRightOut = AnimRes.ms_abc_fade_out;
                    fragmentTransaction.setCustomAnimations(slideLeftIn, slideLeftOut, slideRightIn, slideRightOut);
                }
                int containerId = IdRes.layout_content;
                // This throw is an IllegalArgumentException, which the IllegalStateException
                // handler below does not catch, so a zero container id reaches the caller.
                if (containerId == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                fragmentTransaction.replace(containerId, newFragment, fragmentTag);
                // Only with clearStack true is the add recorded on the back stack under its tag.
                // With false, popBackStack() was first called once per existing back-stack entry.
                if (clearStack) {
                    fragmentTransaction.addToBackStack(fragmentTag);
                }
                // commit is asynchronous and throws IllegalStateException once the activity has
                // saved its instance state; that exception is swallowed below and no fragment is
                // shown.
                fragmentTransaction.commit();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The message is the localized delete instruction, a CRLF line break and then deleteBy, so the
     * caller's text appears on its own line. Only the positive button text is set, with no
     * listener on it, and the don't-ask-again box starts checked.
     */
    public static void showDeleteInstructionDialog(Context context, String deleteBy) {
        ViscDialogBuilder viscDialogBuilder = new ViscDialogBuilder(context);
        viscDialogBuilder.title = context.getString(R.string.tit_instruction_delete);
        viscDialogBuilder.message = context.getString(R.string.instruction_delete) + "\r\n" + deleteBy;
        viscDialogBuilder.dontAskAgainChecked = true;
        String ok = context.getString(R.string.ok);
        viscDialogBuilder.positiveListener = null;
        viscDialogBuilder.positiveText = ok;
        ViscDialog.create(viscDialogBuilder).show();
    }

    /**
     * Appends one attribute as name=value, e.g. CN=a\,b for the value "a,b" when oidSymbols maps
     * that attribute's type to "CN". The table is looked up with the type object itself; an entry
     * that is not a String throws ClassCastException, and a missing one falls back to the dotted
     * OID text such as 1.2.3=value.
     */
    public static void appendRdnPart(StringBuffer buf, AttributeTypeAndValue typeAndValue, Hashtable oidSymbols) {
        String name = (String) oidSymbols.get(typeAndValue.getType());
        if (name != null) {
            buf.append(name);
        } else {
            buf.append(typeAndValue.getType().getId());
        }
        buf.append('=');
        buf.append(encodeRdnValue(typeAndValue.getValue()));
    }

    /**
     * Two attributes match when they are the same object, or both are non-null with equal types
     * and their encoded values canonicalize to the same text. Example: values "Foo  Bar " and "foo
     * bar" both become "foo bar" and compare equal. A null on just one side gives false, and
     * canonicalName can throw IllegalStateException for a hex value that does not parse.
     */
    public static boolean rdnEquals(AttributeTypeAndValue determined, AttributeTypeAndValue requires) {
        if (determined == requires) {
            return true;
        }
        if (determined == null) {
            return false;
        }
        if (requires == null) {
            return false;
        }
        if (!determined.getType().equals(requires.getType())) {
            return false;
        }
        ASN1Encodable determinedValue = determined.getValue();
        ASN1Encodable requiredValue = requires.getValue();
        // Both sides pass through encodeRdnValue first, so escapes added there appear on both and
        // cancel out; canonicalName then evens out letter case, outer spaces and space runs, and
        // decodes hex-encoded string values.
        if (canonicalName(encodeRdnValue(determinedValue)).equals(canonicalName(encodeRdnValue(requiredValue)))) {
            return true;
        }
        return false;
    }

    /**
     * Masking with 255 maps each byte to 0..255, so byte -1 becomes char 255 rather than the
     * sign-extended 65535; the result has exactly one char per byte.
     */
    public static String bytesToLatin1String(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i != chars.length; i++) {
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }

    /**
     * Copies the issue's title, package name and summary into a VirusInfo, adds the APK size and
     * version looked up by package name, and opens VirusDetailActivity with it under the extra key
     * "af", which the reader of the intent must use. If the package is not installed, size and
     * version stay null, the stack trace is printed and the screen still opens.
     */
    public static void showVirusDetail(Context context, AppIssue appIssue) {
        VirusDetailActivity.VirusInfo virusInfo = new VirusDetailActivity.VirusInfo();
        virusInfo.requirement = appIssue.title;
        virusInfo.location = appIssue.packageName;
        virusInfo.type = AppIssue.class.getSimpleName();
        virusInfo.name = appIssue.summary;
        String size = null;
        try {
            // publicSourceDir is the installed APK path; its File.length is formatted with
            // 1024-based units, e.g. 5,242,880 bytes gives "5.0 MB".
            size = formatByteSize(new File(context.getPackageManager().getApplicationInfo(appIssue.packageName, 0).publicSourceDir).length(), false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        virusInfo.size = size;
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(appIssue.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        virusInfo.version = versionName;
        // No new-task flag is added, so the context has to be one that can start an activity on
        // its own, such as an Activity.
        Intent intent = new Intent(context, VirusDetailActivity.class);
        intent.putExtra("af", virusInfo);
        context.startActivity(intent);
    }

    /**
     * Normalizes a value for comparison: trims, lowercases A-Z only, replaces a '#'-prefixed hex
     * value that decodes to an ASN.1 string by its lowercased, trimmed text, then collapses space
     * runs. Example: "  Foo   BAR " becomes "foo bar". Tabs and other whitespace are not
     * collapsed.
     */
    public static String canonicalName(String name) {
        String canonical = toLowerCaseAscii(name.trim());
        // A leading '#' marks a hex-encoded DER value
        if (canonical.length() > 0 && canonical.charAt(0) == '#') {
            try {
                // The text after '#' is decoded as hex into DER bytes; only ASN.1 string types are
                // replaced by their text, other types keep the lowercased hex form.
                ASN1Primitive derValue = ASN1Primitive.fromByteArray(Hex.decode(canonical.substring(1)));
                if (derValue instanceof ASN1String) {
                    canonical = ((ASN1String) derValue).getString();
                    canonical = toLowerCaseAscii(canonical.trim());
                }
            } catch (IOException e) {
                throw new IllegalStateException("unknown encoding in name: " + e);
            }
        }
        StringBuffer buffer = new StringBuffer();
        // An empty value, such as one that held only spaces before trimming, returns "" without
        // reading charAt(0).
        if (canonical.length() != 0) {
            int i;
            char p = canonical.charAt(0);
            buffer.append(p);
            // Collapse runs of spaces into one
            for (i = 1; i < canonical.length(); i++) {
                char c = canonical.charAt(i);
                // A char is dropped only when it and the previous input char are both spaces; p
                // tracks the input, not the output, so "a   b" keeps the first space and drops the
                // next two.
                if (p != ' ' || c != ' ') {
                    buffer.append(c);
                }
                p = c;
            }
        }
        return buffer.toString();
    }

    /**
     * Runs the same steps as replaceFragment, with the fade animations and container id taken
     * straight from R and no zero-id check. It also uses replace, so the fragment currently in
     * layout_content is swapped out; the clearStack, tag and exception rules are identical.
     */
    public static void addFragment(AppCompatActivity activity, Fragment newFragment, boolean clearStack, boolean animate) {
        if (!clearStack) {
            int backCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < backCount; i++) {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
        String fragmentTag = newFragment.getClass().getName();
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.executePendingTransactions();
            if (!(fragmentManager.popBackStackImmediate(fragmentTag, 0) || fragmentManager.findFragmentByTag(fragmentTag) != null)) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (animate) {
                    fragmentTransaction.setCustomAnimations(R.anim.ms_abc_fade_in, R.anim.ms_abc_fade_out, R.anim.ms_abc_fade_in, R.anim.ms_abc_fade_out);
                }
                fragmentTransaction.replace(R.id.layout_content, newFragment, fragmentTag);
                if (clearStack) {
                    fragmentTransaction.addToBackStack(fragmentTag);
                }
                fragmentTransaction.commit();
            }
        } catch (IllegalStateException e) {
        }
    }


    /**
     * Returns true when a media-store row for path ends up deleted. It finds the row whose _data
     * is path, or inserts one for it, then sets media_type to 1, which
     * MediaStore.Files.FileColumns names MEDIA_TYPE_IMAGE, and deletes that row through the
     * content resolver. A failure, including a missing resolver or a provider exception, gives
     * false instead of throwing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean deleteFromMediaStore(Context context, String path) {
        Uri result = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                // The Files table of the external volume lists files of every type, so the lookup
                // is not limited to images.
                Uri uri = MediaStore.Files.getContentUri("external");
                String[] fileProjection = new String[]{"_id", "_data"};
                // The path is bound as a selection argument rather than spliced into the SQL, so
                // quotes in a file name stay part of the value; ordering by _id makes the first
                // row the lowest id when several match.
                String selection = "_data = ? ";
                String[] selectionArgs = new String[]{path};
                String sortOrder = "_id";

                Cursor cursor = resolver.query(uri, fileProjection, selection, selectionArgs, sortOrder);
                // Without a cursor no single file is known, so nothing is deleted
                if (cursor != null) {
                    try {
                        // Only the first matching row is used, and only when its _data equals path
                        // exactly; otherwise result stays null and the method returns false.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                            if (filePath.equals(path)) {
                                result = MediaStore.Files.getContentUri("external", cursor.getLong(cursor.getColumnIndex("_id")));
                            }
                        } else {
                            // With no row, inserting one holding just _data gives a content URI
                            // for the path, so the update and delete below apply the same way; a
                            // null insert result ends in false.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_data", path);
                            result = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                        }
                    } catch (Throwable th) {
                    } finally {
                        // Closed on every path out of the block, including when reading the row
                        // throws.
                        cursor.close();
                    }
                }
            }
        } catch (Throwable th) {
        }
        // Reached with null after any lookup or insert failure, since the catches above swallow
        // every throwable.
        if (result == null) {
            return false;
        }
        try {
            boolean z;
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues updateValues = new ContentValues();
            // The media type is set before deleting; if update throws, the catch below returns
            // false and the delete is not attempted.
            updateValues.put("media_type", Integer.valueOf(1));
            contentResolver.update(result, updateValues, null, null);
            // delete returns the number of rows removed; zero rows gives false.
            if (contentResolver.delete(result, null, null) > 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Turns an absolute path into a DocumentFile under the granted tree URI. The volume part is
     * stripped first: "/storage/extsdcard/" (19 chars) or "/storage/<name>/" with name read from
     * preference key "dq", both matched without regard to case. The remainder is URL-encoded
     * whole, slashes included, and appended to treeUri, e.g. "DCIM/a.jpg" becomes "DCIM%2Fa.jpg".
     */
    public static DocumentFile createStorageFile(Context context, String treeUri, String filePath) {
        Uri fileUri;
        String sdcartPath = (String) PrefsStore.getValueWithContext("dq", "", context);
        if (filePath.toLowerCase().startsWith("/storage/extsdcard/")) {
            filePath = filePath.substring(19);
        } else if (filePath.toLowerCase().startsWith("/storage/" + sdcartPath.toLowerCase() + "/")) {
            // The cut length comes from the saved name itself, since the match above ignored case,
            // so a path cased differently from the saved name still loses just the matched prefix.
            filePath = filePath.substring(("/storage/" + sdcartPath + "/").length());
        }

        fileUri = Uri.parse(treeUri + Uri.encode(filePath));
        // Below KitKat no DocumentFile is built and null is returned, so callers must handle null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromTreeUri(context, fileUri);
        }
        return null;
    }

    /**
     * Builds a fresh list per call: level 0 gives group A, level 1 adds group B after it, level 2
     * adds the local list below after both, and any other level, negative ones included, gives an
     * empty list. Order is kept, so the earlier groups come first.
     */
    public static ArrayList<RecordInfo> getPrefixesByLevel(int level) {
        ArrayList<RecordInfo> rules = new ArrayList<>();
        if (level == 0) {
            rules.addAll(getPrefixGroupA());
        }
        if (level == 1) {
            rules.addAll(getPrefixGroupA());
            rules.addAll(getPrefixGroupB());
        }
        if (level == 2) {
            rules.addAll(getPrefixGroupA());
            rules.addAll(getPrefixGroupB());
            // Laid out like getPrefixGroupA, with each mapping in the +84, 0, 0084 and bare 84
            // forms in that order. Here the third value is set per form: the shorter prefixes of a
            // form share one value and the longest get one more, so "+844" and "+8455" both carry
            // 12 while "+84500" carries 13, and likewise 10/11 for 0 rows, 13/14 for 0084 rows and
            // 11/12 for bare rows.
            List<RecordInfo> group3 = new ArrayList<>();
            group3.add(new RecordInfo("+844", "+8424", 12));
            group3.add(new RecordInfo("+848", "+8428", 12));
            group3.add(new RecordInfo("+8455", "+84255", 12));
            group3.add(new RecordInfo("+8456", "+84256", 12));
            group3.add(new RecordInfo("+8457", "+84257", 12));
            group3.add(new RecordInfo("+8458", "+84258", 12));
            group3.add(new RecordInfo("+8459", "+84269", 12));
            group3.add(new RecordInfo("+8460", "+84260", 12));
            group3.add(new RecordInfo("+8461", "+84251", 12));
            group3.add(new RecordInfo("+8462", "+84252", 12));
            group3.add(new RecordInfo("+8463", "+84263", 12));
            group3.add(new RecordInfo("+8464", "+84254", 12));
            group3.add(new RecordInfo("+8466", "+84276", 12));
            group3.add(new RecordInfo("+8467", "+84277", 12));
            group3.add(new RecordInfo("+8468", "+84259", 12));
            group3.add(new RecordInfo("+8470", "+84270", 12));
            group3.add(new RecordInfo("+8472", "+84272", 12));
            group3.add(new RecordInfo("+8473", "+84273", 12));
            group3.add(new RecordInfo("+8475", "+84275", 12));
            group3.add(new RecordInfo("+84500", "+84262", 13));
            group3.add(new RecordInfo("+84501", "+84261", 13));
            group3.add(new RecordInfo("+84650", "+84274", 13));
            group3.add(new RecordInfo("+84651", "+84271", 13));
            group3.add(new RecordInfo("04", "024", 10));
            group3.add(new RecordInfo("08", "028", 10));
            group3.add(new RecordInfo("055", "0255", 10));
            group3.add(new RecordInfo("056", "0256", 10));
            group3.add(new RecordInfo("057", "0257", 10));
            group3.add(new RecordInfo("058", "0258", 10));
            group3.add(new RecordInfo("059", "0269", 10));
            group3.add(new RecordInfo("060", "0260", 10));
            group3.add(new RecordInfo("061", "0251", 10));
            group3.add(new RecordInfo("062", "0252", 10));
            group3.add(new RecordInfo("063", "0263", 10));
            group3.add(new RecordInfo("064", "0254", 10));
            group3.add(new RecordInfo("066", "0276", 10));
            group3.add(new RecordInfo("067", "0277", 10));
            group3.add(new RecordInfo("068", "0259", 10));
            group3.add(new RecordInfo("070", "0270", 10));
            group3.add(new RecordInfo("072", "0272", 10));
            group3.add(new RecordInfo("073", "0273", 10));
            group3.add(new RecordInfo("075", "0275", 10));
            group3.add(new RecordInfo("0500", "0262", 11));
            group3.add(new RecordInfo("0501", "0261", 11));
            group3.add(new RecordInfo("0650", "0274", 11));
            group3.add(new RecordInfo("0651", "0271", 11));
            group3.add(new RecordInfo("00844", "008424", 13));
            group3.add(new RecordInfo("00848", "008428", 13));
            group3.add(new RecordInfo("008455", "0084255", 13));
            group3.add(new RecordInfo("008456", "0084256", 13));
            group3.add(new RecordInfo("008457", "0084257", 13));
            group3.add(new RecordInfo("008458", "0084258", 13));
            group3.add(new RecordInfo("008459", "0084269", 13));
            group3.add(new RecordInfo("008460", "0084260", 13));
            group3.add(new RecordInfo("008461", "0084251", 13));
            group3.add(new RecordInfo("008462", "0084252", 13));
            group3.add(new RecordInfo("008463", "0084263", 13));
            group3.add(new RecordInfo("008464", "0084254", 13));
            group3.add(new RecordInfo("008466", "0084276", 13));
            group3.add(new RecordInfo("008467", "0084277", 13));
            group3.add(new RecordInfo("008468", "0084259", 13));
            group3.add(new RecordInfo("008470", "0084270", 13));
            group3.add(new RecordInfo("008472", "0084272", 13));
            group3.add(new RecordInfo("008473", "0084273", 13));
            group3.add(new RecordInfo("008475", "0084275", 13));
            group3.add(new RecordInfo("0084500", "0084262", 14));
            group3.add(new RecordInfo("0084501", "0084261", 14));
            group3.add(new RecordInfo("0084650", "0084274", 14));
            group3.add(new RecordInfo("0084651", "0084271", 14));
            group3.add(new RecordInfo("844", "8424", 11));
            group3.add(new RecordInfo("848", "8428", 11));
            group3.add(new RecordInfo("8455", "84255", 11));
            group3.add(new RecordInfo("8456", "84256", 11));
            group3.add(new RecordInfo("8457", "84257", 11));
            group3.add(new RecordInfo("8458", "84258", 11));
            group3.add(new RecordInfo("8459", "84269", 11));
            group3.add(new RecordInfo("8460", "84260", 11));
            group3.add(new RecordInfo("8461", "84251", 11));
            group3.add(new RecordInfo("8462", "84252", 11));
            group3.add(new RecordInfo("8463", "84263", 11));
            group3.add(new RecordInfo("8464", "84254", 11));
            group3.add(new RecordInfo("8466", "84276", 11));
            group3.add(new RecordInfo("8467", "84277", 11));
            group3.add(new RecordInfo("8468", "84259", 11));
            group3.add(new RecordInfo("8470", "84270", 11));
            group3.add(new RecordInfo("8472", "84272", 11));
            group3.add(new RecordInfo("8473", "84273", 11));
            group3.add(new RecordInfo("8475", "84275", 11));
            group3.add(new RecordInfo("84500", "84262", 12));
            group3.add(new RecordInfo("84501", "84261", 12));
            group3.add(new RecordInfo("84650", "84274", 12));
            group3.add(new RecordInfo("84651", "84271", 12));
            rules.addAll(group3);
        }
        return rules;
    }

    /**
     * Converts one contacts data row, chosen by its ContactsContract MIME type, into the matching
     * ContactEntry subtype, reading the generic data1..data15 columns. An unknown MIME type gives
     * null, as does a phone row lacking data1 or data2 and an event row whose data2 type is
     * neither 1 nor 3. Postal, organization and IM rows fill absent columns with "", 0 or null and
     * turn any construction exception into a logged null.
     */
    public static ContactEntry createContactEntry(String mimeType, ContentValues row) {
        ContactEntry contactEntry = null;
        if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
            if (row.containsKey("data2") && row.containsKey("data1")) {
                // In the phone row layout data1 is the number, data2 its type code and data3 its
                // label; is_primary is read as a Boolean.
                contactEntry = new PhoneContactEntry(row.getAsString("data1"), row.getAsInteger("data2").intValue(), row.getAsString("data3"), row.getAsBoolean("is_primary").booleanValue());
            }
            return contactEntry;
        } else if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
            // Built without key checks; data2 goes through getAsInteger, which yields null when
            // the column is absent.
            return new EmailContactEntry(row.getAsString("data1"), row.getAsInteger("data2"), row.getAsString("data3"), true);
        } else {
            if (mimeType.equals("vnd.android.cursor.item/contact_event")) {
                if (row.getAsInteger("data2").intValue() == 1) {
                    if (row.getAsInteger("data2").intValue() == 1) {
                        contactEntry = new EventContactEntry(row.getAsString("data1"));
                    }
                    return contactEntry;
                } else if (row.getAsInteger("data2").intValue() == 3) {
                    if (row.getAsInteger("data2").intValue() == 3) {
                        contactEntry = new CustomEventContactEntry(row.getAsString("data1"));
                    }
                    return contactEntry;
                }
            } else if (mimeType.equals("vnd.android.cursor.item/postal-address_v2")) {
                try {
                    // The label in data3 is passed only when data2 is absent or 0, the value
                    // ContactsContract uses for a custom type; otherwise null goes in its place.
                    return new PostalAddressEntry(row.containsKey("data5") ? row.getAsString("data5") : "", null, row.containsKey("data4") ? row.getAsString("data4") : "", row.containsKey("data7") ? row.getAsString("data7") : "", row.containsKey("data8") ? row.getAsString("data8") : "", row.containsKey("data9") ? row.getAsString("data9") : "", row.containsKey("data10") ? row.getAsString("data10") : "", row.containsKey("data2") ? row.getAsInteger("data2").intValue() : 0, (row.containsKey("data2") ? row.getAsInteger("data2").intValue() : 0) == 0 ? row.getAsString("data3") : null, true, -1073741823);
                } catch (Exception ex) {
                    VmsLog.logException(ex);
                    return null;
                }
            } else if (mimeType.equals("vnd.android.cursor.item/organization")) {
                if (!row.containsKey("data1")) {
                    row.getAsString("data1");
                }
                try {
                    // Each of data1, data5, data4 and data8 falls back to "" and data2 to 0 when
                    // absent, so a sparse row still produces an entry.
                    return new OrganizationEntry(row.containsKey("data1") ? row.getAsString("data1") : "", row.containsKey("data5") ? row.getAsString("data5") : "", row.containsKey("data4") ? row.getAsString("data4") : "", row.containsKey("data8") ? row.getAsString("data8") : "", row.containsKey("data2") ? row.getAsInteger("data2").intValue() : 0, true);
                } catch (Exception ex2) {
                    VmsLog.logException(ex2);
                    return null;
                }
            } else if (mimeType.equals("vnd.android.cursor.item/im")) {
                try {
                    // data5 is read boxed and data1 without a key check, while an absent data6
                    // passes null and an absent data2 passes 0.
                    return new ImEntry(row.getAsInteger("data5"), row.containsKey("data6") ? row.getAsString("data6") : null, row.getAsString("data1"), row.containsKey("data2") ? row.getAsInteger("data2").intValue() : 0, true);
                } catch (Exception ex22) {
                    VmsLog.logException(ex22);
                    return null;
                }
            } else if (mimeType.equals("vnd.android.cursor.item/photo")) {
                // data15 holds the photo bytes; the first constructor argument is null in this
                // call.
                return new PhotoEntry(null, row.getAsByteArray("data15"), true);
            } else {
                if (mimeType.equals("vnd.android.cursor.item/nickname")) {
                    return new NicknameEntry(row.getAsString("data1"));
                }
                if (mimeType.equals("vnd.android.cursor.item/note")) {
                    return new NoteEntry(row.getAsString("data1"));
                }
                if (mimeType.equals("vnd.android.cursor.item/website")) {
                    return new WebsiteEntry(row.getAsString("data1"));
                }
                if (mimeType.equals("vnd.android.cursor.item/sip_address")) {
                    return new SipAddressEntry(row.getAsString("data1"), row.getAsInteger("data2"), row.getAsString("data3"), true);
                }
            }
            return null;
        }
    }

    /**
     * Opens the system uninstall flow for the issue's package via ACTION_DELETE with a package:
     * URI, but only when FeatureGate reports RESOLVE_ISSUE as unlocked; otherwise this method does
     * nothing further.
     */
    public static void uninstallPackage(Context context, AppIssue appIssue) {
        boolean isLocked = FeatureGate.getInstance().isFeatureLocked(context, ProFeature.RESOLVE_ISSUE);
        if (!isLocked) {
            context.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + appIssue.packageName)));
        }
    }

    /**
     * Unlike showDeleteInstructionDialog, the caller supplies every text, the don't-ask-again flag
     * starts unchecked and the positive button gets a NoOpDialogListener instead of null.
     */
    public static void showInfoDialog(Context context, String title, String message, String button) {
        ViscDialogBuilder viscDialogBuilder = new ViscDialogBuilder(context);
        viscDialogBuilder.title = title;
        viscDialogBuilder.message = message;
        viscDialogBuilder.positiveText = button;
        viscDialogBuilder.dontAskAgainChecked = false;
        viscDialogBuilder.positiveListener = new NoOpDialogListener();
        ViscDialog.create(viscDialogBuilder).show();
    }

    /**
     * Same screen as showVirusDetail, filled from a FileIssue; the size comes from the file at
     * path, and File.length gives 0 for a missing file, so that case shows "0 B".
     */
    public static void showFileThreatDetail(Context context, FileIssue appIssue) {
        VirusDetailActivity.VirusInfo virusInfo = new VirusDetailActivity.VirusInfo();
        virusInfo.requirement = appIssue.fileName;
        virusInfo.location = appIssue.path;
        virusInfo.type = FileIssue.class.getSimpleName();
        virusInfo.name = appIssue.description;
        virusInfo.size = formatByteSize(new File(appIssue.path).length(), false);
        Intent intent = new Intent(context, VirusDetailActivity.class);
        intent.putExtra("af", virusInfo);
        context.startActivity(intent);
    }

    /**
     * Renders an ASN.1 value as distinguished-name text. String types other than
     * DERUniversalString are written as their text with a leading '#' escaped; anything else
     * becomes '#' followed by the lowercase hex of its DER encoding, and a value with no encoding
     * raises IllegalArgumentException. Special characters are then backslash-escaped.
     */
    public static String encodeRdnValue(ASN1Encodable other) {
        StringBuffer buffer = new StringBuffer();
        if (other instanceof ASN1String && !(other instanceof DERUniversalString)) {
            String value = ((ASN1String) other).getString();
            // A value starting with '#' would read as hex, so escape it
            if (value.length() > 0 && value.charAt(0) == '#') {
                value = "\\" + value;
            }
            buffer.append(value);
        } else {
            try {
                buffer.append("#" + bytesToLatin1String(Hex.encode(other.toASN1Primitive().getEncoded("DER"))));
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        int end = buffer.length();
        int index;
        // Skips the "\#" pair added above so its backslash is not escaped again; a hex form starts
        // with a bare '#', which is not in the escape set.
        if (buffer.length() < 2 || buffer.charAt(0) != '\\' || buffer.charAt(1) != '#') {
            index = 0;
        } else {
            index = 2;
        }
        // Escape characters that are special in a distinguished name
        while (index != end) {
            if (buffer.charAt(index) == ',' || buffer.charAt(index) == '\"' || buffer.charAt(index) == '\\' || buffer.charAt(index) == '+' || buffer.charAt(index) == '=' || buffer.charAt(index) == '<' || buffer.charAt(index) == '>' || buffer.charAt(index) == ';') {
                // After inserting, index steps over the new backslash and end grows by one, so
                // each special char is escaped once. Example: "a+b" becomes "a\+b".
                buffer.insert(index, "\\");
                index++;
                end++;
            }
            index++;
        }
        return buffer.toString();
    }

    // -1 before the first date, then 0, 1 and 2 for each following period
    public static int getTrialStage() {
        // Each boundary is recomputed per call from toDateMillis, so it is local midnight in the
        // device time zone; a boundary instant belongs to the later stage, and changing the device
        // clock changes the result.
        long now = System.currentTimeMillis();
        long split1 = toDateMillis(2017, 2, 11);
        if (now < split1) {
            return -1;
        }
        long split2 = toDateMillis(2017, 4, 15);
        if (now >= split1 && now < split2) {
            return 0;
        }
        long split3 = toDateMillis(2017, 6, 17);
        if (now >= split2 && now < split3) {
            return 1;
        }
        if (now >= split3) {
            return 2;
        }
        return -1;
    }

    /**
     * The result is truncated. At density 1.5, 10dp
     * gives 15px, while 3dp gives 4.5, which becomes 4.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Month is 1-based because the text is parsed with the MM pattern, unlike Calendar's 0-based
     * months; e.g. day 5, month 3 produces text starting "05-03-". Parsing uses the default time
     * zone, so the result is local midnight, and the lenient default lets out-of-range values roll
     * over, e.g. day 32 into the next month.
     */
    public static long toDateMillis(int year, int month, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, month, year));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static Uri getDefaultIconUri(Context context) {
        return Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d", context.getPackageName(), R.drawable.ic_default_app_icon));
    }

    /**
     * Same URI form for another app's icon resource id. ApplicationInfo.icon is 0 when the app
     * declares none, and that still yields a URI ending in /0; the default icon is used only when
     * formatting throws, e.g. NullPointerException for a null item.
     */
    public static Uri getAppIconUri(Context context, ApplicationInfo item) {
        try {
            return Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d", item.packageName, item.icon));
        } catch (Exception e) {
            return getDefaultIconUri(context);
        }
    }

    /**
     * Only the day of the month is compared with today's: when it matches
     * the time of day is shown, otherwise the full date.
     */
    public static String formatTimestamp(long timestamp) {
        Calendar calendar_from = Calendar.getInstance();
        calendar_from.setTimeInMillis(timestamp);
        Calendar calendar_to = Calendar.getInstance();
        String dateFormat = calendar_to.get(Calendar.DAY_OF_MONTH) == calendar_from.get(Calendar.DAY_OF_MONTH) ? "HH:mm" : "dd/MM/yyyy";
        // HH is the 24-hour clock, so a timestamp at 14:05 today shows "14:05".
        // DateFormat.format(Object) accepts the boxed Long as epoch milliseconds, and the default
        // locale and time zone apply.
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(Long.valueOf(timestamp));
    }

    /**
     * Picks the largest unit power not above bytes via the log ratio, then prints one decimal.
     * Example: 1536 with si false gives exp 1, prefix 'K' and "1.5 KB"; with si true, 1500 gives
     * "1.5 kB". Values below the unit, including 0 and negatives, print as whole bytes, e.g. "512
     * B". String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String formatByteSize(long bytes, boolean si) {
        int unit;
        if (si) {
            unit = 1000;
        } else {
            unit = 1024;
        }
        if (bytes < ((long) unit)) {
            return bytes + " B";
        }
        int exp = (int) (Math.log((double) bytes) / Math.log((double) unit));
        // exp is at least 1 here; each prefix string has six letters, enough for exp 6, the most a
        // long can reach in either base.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        Object[] objArr = new Object[2];
        objArr[0] = Double.valueOf(((double) bytes) / Math.pow((double) unit, (double) exp));
        objArr[1] = pre;
        return String.format("%.1f %sB", objArr);
    }

    /**
     * PhoneNumberUtils.formatNumber(Editable, int) rewrites the builder in place, treating the int
     * as its default formatting type, and the edited text is returned.
     */
    public static String formatPhoneNumber(String number, int countryCode) {
        SpannableStringBuilder formatted = new SpannableStringBuilder(number);
        PhoneNumberUtils.formatNumber(formatted, countryCode);
        return formatted.toString();
    }

    /**
     * Builds a TLS SSLContext whose only trust manager is a PinningTrustManager over a
     * SystemKeyStore loaded from the provider's keystore stream and password. The null key
     * managers mean no client certificate is offered and the null random source selects the
     * default; the checked exceptions from getInstance and init propagate to the caller.
     */
    public static final SSLSocketFactory createPinnedSocketFactory(CrashlyticsPinningInfoProvider pinningInfo) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new PinningTrustManager(new SystemKeyStore(pinningInfo.getKeyStoreStream(), pinningInfo.getKeyStorePassword()), pinningInfo)}, null);
        return context.getSocketFactory();
    }

    /**
     * A null view does nothing; otherwise the input method is asked to hide the keyboard attached
     * to that view's window, and its boolean result is ignored.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds each top-level item title as plain text with an AbsoluteSizeSpan over its whole
     * length; the size is in pixels, and any spans the old title had are dropped by toString.
     * Items inside submenus are not visited.
     */
    public static void setMenuItemTextSize(Menu m, int dimenValue) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SpannableString s = new SpannableString(mi.getTitle().toString());
            s.setSpan(new AbsoluteSizeSpan(dimenValue), 0, s.length(), 33);
            mi.setTitle(s);
        }
    }

    // Writes UTF-16 chars as UTF-8, joining surrogate pairs into one code point
    public static void writeUtf8(char[] input, OutputStream output) throws IOException {
        for (int i = 0; i < input.length; i++) {
            // Chars below 128 go straight to the single write at the end. Example: 'é' (233)
            // writes 195 then 169, and '€' (8364) writes 226, 130, 172.
            int apply = input[i];
            if (apply >= 128) {
                if (apply < 2048) {
                    output.write((apply >> 6) | 192);
                } else if (apply >= 55296 && apply <= 57343) {
                    i++;
                    if (i >= input.length) {
                        throw new IllegalStateException("invalid UTF-16 codepoint");
                    }
                    char next = input[i];
                    if (apply > 56319) {
                        throw new IllegalStateException("invalid UTF-16 codepoint");
                    }
                    // Combines the two halves into one code point, e.g. 55357 and 56832 give
                    // 128512, which is then written as 240, 159, 152, 128.
                    apply = ((((apply & 1023) << 10) | (next & 1023)) + 65536);
                    output.write((apply >> 18) | 240);
                    output.write(((apply >> 12) & 63) | 128);
                    output.write(((apply >> 6) & 63) | 128);
                } else {
                    output.write((apply >> 12) | 224);
                    output.write(((apply >> 6) & 63) | 128);
                }
                // Every multibyte branch leaves its last six bits here as a continuation byte,
                // written by the shared write below.
                apply = (apply & 63) | 128;
            }
            output.write(apply);
        }
    }

    /**
     * Returns true at the first list element whose matches accepts entry; entry itself is passed
     * through unchecked, and a null or empty list gives false.
     */
    public static boolean containsContactEntry(ContactEntry entry, List<ContactEntry> list) {
        if (list == null) {
            return false;
        }
        boolean bool = false;
        for (ContactEntry e : list) {
            if (e.matches(entry)) {
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * Treats null and "" as equal, so (null, "") is true; otherwise it is exact TextUtils.equals,
     * so " " and "" differ.
     */
    public static boolean equalsOrBothEmpty(String prev, String after) {
        if (TextUtils.isEmpty(prev) && TextUtils.isEmpty(after)) {
            return true;
        }
        return TextUtils.equals(prev, after);
    }

    /**
     * Creates or truncates the file and writes every byte; the stream is closed in finally. Any
     * failure, including a missing parent directory when opening or an error on close, prints the
     * trace and returns false.
     */
    public static boolean writeBytesToFile(byte[] data, String filePath) {
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same reference, both null included, is true; one null is false; otherwise lengths and then
     * each byte are compared, stopping at the first difference.
     */
    public static boolean arraysEqual(byte[] bytes1, byte[] bytes2) {
        if (bytes1 == bytes2) {
            return true;
        }
        if (bytes1 == null || bytes2 == null) {
            return false;
        }
        if (bytes1.length != bytes2.length) {
            return false;
        }
        for (int i = 0; i != bytes1.length; i++) {
            if (bytes1[i] != bytes2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a separate array of the same length, so writes to the copy never reach the source;
     * null stays null.
     */
    public static byte[] cloneBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] clone = new byte[bytes.length];
        System.arraycopy(bytes, 0, clone, 0, bytes.length);
        return clone;
    }

    /**
     * Maps status codes to 0 or 1 by range: 2xx and 4xx give 0, while 3xx, 5xx and anything
     * outside 200..499 such as 100 give 1. Example: 204 gives 0, 301 gives 1, 404 gives 0, 503
     * gives 1.
     */
    public static int httpCodeToStatus(int httpCode) {
        if (httpCode >= 200 && httpCode <= 299) {
            return 0;
        }
        if (httpCode >= 300 && httpCode <= 399) {
            return 1;
        }
        if (httpCode < 400 || httpCode > 499) {
            return 1;
        }
        return 0;
    }

    /**
     * The AntiTheftTemp folder sits at the root of primary external storage; mkdirs runs only when
     * it is missing, and the path is returned whether or not mkdirs succeeded.
     */
    public static String getAntiTheftTempDir() {
        File dirs = new File(Environment.getExternalStorageDirectory().getPath(), "AntiTheftTemp");
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        return dirs.getPath();
    }

    /**
     * Joins the temp folder and fileName with one '/'; fileName is used as given, so a name
     * containing '/' points into a subfolder that may not exist. The temp folder may be created as
     * a side effect.
     */
    public static String buildTempFilePath(Context context, String fileName) {
        return getAntiTheftTempDir().concat("/").concat(fileName);
    }

    /**
     * On API 21 and later the number is formatted for region "US", and that call returns null when
     * it cannot format the number; earlier versions use the older single-argument overload.
     */
    public static String formatPhoneNumberForRegion(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= 21) {
            return PhoneNumberUtils.formatNumber(phoneNumber, "US");
        }
        return PhoneNumberUtils.formatNumber(phoneNumber);
    }

    /**
     * getExternalFilesDirs gives one <volume>/Android/data/<package>/files folder per storage
     * volume, the primary one first, so four getParentFile steps reach the volume root. Null
     * entries for unavailable volumes are skipped. An exception keeps the roots found so far and
     * appends /sdcard.
     */
    public static List<File> getRemovableStorageDirs(Context context) {
        File[] dirList = ContextCompat.getExternalFilesDirs(context, null);
        List<File> removableStorages = new ArrayList<>();
        try {
            for (File dir : dirList) {
                if (dir != null) {
                    VmsLog.logDebugWithTag("getRemovableStorages", dir.getCanonicalPath());
                    removableStorages.add(dir.getParentFile().getParentFile().getParentFile().getParentFile());
                }
            }
        } catch (Exception e) {
            removableStorages.add(new File("/sdcard"));
        }
        return removableStorages;
    }

    /**
     * Inflates the toast layout through a context wrapped with the saved app locale, so strings in
     * the layout follow that locale; the Toast itself is built on that wrapper's application
     * context. Title and content are set as given and the toast is shown at once.
     */
    public static void showToast(Context context, String title, String content) {
        Context ctx = LocaleHelper.wrapSavedLocale(context);
        View layout = ((LayoutInflater) ctx.getSystemService("layout_inflater")).inflate(R.layout.toast_fix_config, null);
        TextView txtTitle = (TextView) layout.findViewById(R.id.tv_title);
        TextView txtContent = (TextView) layout.findViewById(R.id.tv_content);
        txtTitle.setText(title);
        txtContent.setText(content);
        Toast toast = new Toast(ctx.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(17, 0, 0);
        toast.setDuration(1);
        toast.show();
    }

    /**
     * Display.getSize reports the area available to the app, which can leave out system decoration
     * such as a navigation bar, so the result may be smaller than the physical panel.
     */
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    // Decodes UTF-8 bytes, emitting surrogate pairs for four-byte sequences
    public static String utf8BytesToString(byte[] bytes) {
        // The first pass only sizes the char array: each lead byte counts one char, or two for a
        // four-byte lead that needs a surrogate pair, and skips 4, 3, 2 or 1 bytes. Input cut
        // short inside a sequence makes the second pass read past the end and throw
        // ArrayIndexOutOfBoundsException.
        int len = 0;
        int value = 0;
        while (len < bytes.length) {
            value++;
            if ((bytes[len] & 240) == 240) {
                value++;
                len += 4;
            } else if ((bytes[len] & 224) == 224) {
                len += 3;
            } else if ((bytes[len] & 192) == 192) {
                len += 2;
            } else {
                len++;
            }
        }
        char[] value2 = new char[value];
        len = 0;
        for (int key = 0; key < bytes.length; len++) {
            if ((bytes[key] & 240) == 240) {
                // A four-byte sequence becomes two chars: the code point minus 65536 gives the
                // high half from its top ten bits and the low half from the bottom ten. Example:
                // bytes 240, 159, 152, 128 give 128512, then chars 55357 and 56832.
                value = (((((bytes[key] & 3) << 18) | ((bytes[key + 1] & 63) << 12)) | ((bytes[key + 2] & 63) << 6)) | (bytes[key + 3] & 63)) - 65536;
                value2[len] = (char) (55296 | value >> 10);
                len++;
                value = (char) (56320 | (value & 1023));
                key += 4;
            } else if ((bytes[key] & 224) == 224) {
                value = ((((bytes[key] & 15) << 12) | ((bytes[key + 1] & 63) << 6)) | (bytes[key + 2] & 63));
                key += 3;
            } else if ((bytes[key] & 208) == 208) {
                value = ((bytes[key] & 31) << 6) | (bytes[key + 1] & 63);
                key += 2;
            } else if ((bytes[key] & 192) == 192) {
                // Two-byte sequence: five bits from the lead byte and six from the continuation,
                // e.g. 195, 169 gives 233 ('é').
                value = ((bytes[key] & 31) << 6) | (bytes[key + 1] & 63);
                key += 2;
            } else {
                value = bytes[key] & 255;
                key++;
            }
            // len advances after every write through the loop header, so the surrogate branch
            // bumps it once more itself for the extra char.
            value2[len] = (char) value;
        }
        return new String(value2);
    }

    /**
     * Returns a new list of 40 strings on each call: ten prefixes in the 0 form, then the same ten
     * in the +84, bare 84 and 0084 forms, the same four forms the prefix groups use.
     */
    public static List<String> getBlockedPrefixes() {
        List<String> retList = new ArrayList<>();
        retList.add("080");
        retList.add("088");
        retList.add("089");
        retList.add("0860");
        retList.add("0861");
        retList.add("0864");
        retList.add("0865");
        retList.add("0867");
        retList.add("0868");
        retList.add("0869");
        retList.add("+8480");
        retList.add("+8488");
        retList.add("+8489");
        retList.add("+84860");
        retList.add("+84861");
        retList.add("+84864");
        retList.add("+84865");
        retList.add("+84867");
        retList.add("+84868");
        retList.add("+84869");
        retList.add("8480");
        retList.add("8488");
        retList.add("8489");
        retList.add("84860");
        retList.add("84861");
        retList.add("84864");
        retList.add("84865");
        retList.add("84867");
        retList.add("84868");
        retList.add("84869");
        retList.add("008480");
        retList.add("008488");
        retList.add("008489");
        retList.add("0084860");
        retList.add("0084861");
        retList.add("0084864");
        retList.add("0084865");
        retList.add("0084867");
        retList.add("0084868");
        retList.add("0084869");
        return retList;
    }

    /**
     * Each call creates its own AtomicLong starting at 1 and hands it to NamedThreadFactory, so
     * separate factories never share a counter.
     */
    public static final ThreadFactory createThreadFactory(final String name) {
        final AtomicLong count = new AtomicLong(1L);
        return new NamedThreadFactory(name, count);
    }

    /**
     * Seeds with length plus one, then folds bytes from last to first as value*257 XOR byte, with
     * int overflow wrapping. Bytes are sign-extended, so negative ones flip the high bits.
     * Examples: an empty array gives 1, {1} gives 2*257 ^ 1 = 515, and null gives 0. Arrays equal
     * under arraysEqual always hash alike.
     */
    public static int hashBytes(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int value = bytes.length + 1;
        int i = bytes.length;
        while (true) {
            i--;
            if (i < 0) {
                return value;
            }
            value = (value * 257) ^ bytes[i];
        }
    }

    /**
     * The no-title feature has to be requested before setContentView. The
     * dialog ignores outside touches, and the caller shows it.
     */
    public static Dialog createNetworkConfigDialog(Context context) {
        Dialog networkConfigDialog = new Dialog(context);
        networkConfigDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The findViewById calls below rely on this layout; an id missing from it makes the lookup
        // return null and the listener setup throw NullPointerException.
        networkConfigDialog.setContentView(R.layout.dialog_config_network);
        networkConfigDialog.setCanceledOnTouchOutside(false);
        ((TextView) networkConfigDialog.findViewById(R.id.tv_content)).setText(R.string.notification_this_feature_needs_turing_on_network);
        networkConfigDialog.findViewById(R.id.tv_3g).setOnClickListener(new LeftActionListener(context, networkConfigDialog));
        networkConfigDialog.findViewById(R.id.tv_wifi).setOnClickListener(new RightActionListener(context, networkConfigDialog));
        ((CheckBox) networkConfigDialog.findViewById(R.id.cbAsk)).setOnCheckedChangeListener(new AlertToggleListener());
        networkConfigDialog.findViewById(R.id.bt_negative).setOnClickListener(new DismissClickListener(networkConfigDialog));
        return networkConfigDialog;
    }

    /**
     * Each mapping appears in four forms, in this order: +84, leading 0, 0084 and bare 84, e.g.
     * "+8420", "020", "008420" and "8420" paired with "+84214", "0214", "0084214" and "84214". In
     * every row of this group the third value is the first string's length plus seven: 10 for
     * "020", 11 for "0230", 12 for "+8420", 14 for "0084230". A fresh list is returned on each
     * call.
     */
    public static List<RecordInfo> getPrefixGroupA() {
        List<RecordInfo> groupA = new ArrayList<>();
        groupA.add(new RecordInfo("+8420", "+84214", 12));
        groupA.add(new RecordInfo("+8422", "+84212", 12));
        groupA.add(new RecordInfo("+8429", "+84216", 12));
        groupA.add(new RecordInfo("+8437", "+84237", 12));
        groupA.add(new RecordInfo("+8438", "+84238", 12));
        groupA.add(new RecordInfo("+8439", "+84239", 12));
        groupA.add(new RecordInfo("+8452", "+84232", 12));
        groupA.add(new RecordInfo("+8453", "+84233", 12));
        groupA.add(new RecordInfo("+8454", "+84234", 12));
        groupA.add(new RecordInfo("+84230", "+84215", 13));
        groupA.add(new RecordInfo("+84231", "+84213", 13));
        groupA.add(new RecordInfo("+84510", "+84235", 13));
        groupA.add(new RecordInfo("+84511", "+84236", 13));
        groupA.add(new RecordInfo("020", "0214", 10));
        groupA.add(new RecordInfo("022", "0212", 10));
        groupA.add(new RecordInfo("029", "0216", 10));
        groupA.add(new RecordInfo("037", "0237", 10));
        groupA.add(new RecordInfo("038", "0238", 10));
        groupA.add(new RecordInfo("039", "0239", 10));
        groupA.add(new RecordInfo("052", "0232", 10));
        groupA.add(new RecordInfo("053", "0233", 10));
        groupA.add(new RecordInfo("054", "0234", 10));
        groupA.add(new RecordInfo("0230", "0215", 11));
        groupA.add(new RecordInfo("0231", "0213", 11));
        groupA.add(new RecordInfo("0510", "0235", 11));
        groupA.add(new RecordInfo("0511", "0236", 11));
        groupA.add(new RecordInfo("008420", "0084214", 13));
        groupA.add(new RecordInfo("008422", "0084212", 13));
        groupA.add(new RecordInfo("008429", "0084216", 13));
        groupA.add(new RecordInfo("008437", "0084237", 13));
        groupA.add(new RecordInfo("008438", "0084238", 13));
        groupA.add(new RecordInfo("008439", "0084239", 13));
        groupA.add(new RecordInfo("008452", "0084232", 13));
        groupA.add(new RecordInfo("008453", "0084233", 13));
        groupA.add(new RecordInfo("008454", "0084234", 13));
        groupA.add(new RecordInfo("0084230", "0084215", 14));
        groupA.add(new RecordInfo("0084231", "0084213", 14));
        groupA.add(new RecordInfo("0084510", "0084235", 14));
        groupA.add(new RecordInfo("0084511", "0084236", 14));
        groupA.add(new RecordInfo("8420", "84214", 11));
        groupA.add(new RecordInfo("8422", "84212", 11));
        groupA.add(new RecordInfo("8429", "84216", 11));
        groupA.add(new RecordInfo("8437", "84237", 11));
        groupA.add(new RecordInfo("8438", "84238", 11));
        groupA.add(new RecordInfo("8439", "84239", 11));
        groupA.add(new RecordInfo("8452", "84232", 11));
        groupA.add(new RecordInfo("8453", "84233", 11));
        groupA.add(new RecordInfo("8454", "84234", 11));
        groupA.add(new RecordInfo("84230", "84215", 12));
        groupA.add(new RecordInfo("84231", "84213", 12));
        groupA.add(new RecordInfo("84510", "84235", 12));
        groupA.add(new RecordInfo("84511", "84236", 12));
        return groupA;
    }

    /**
     * Keeps only the low eight bits of each char, so it reverses bytesToLatin1String for chars
     * 0..255, while larger chars lose their high bits, e.g. char 321 becomes byte 65.
     */
    public static byte[] stringToBytes(String input) {
        byte[] bytes = new byte[input.length()];
        for (int i = 0; i != bytes.length; i++) {
            bytes[i] = (byte) input.charAt(i);
        }
        return bytes;
    }

    /**
     * Shifts only A-Z (65..90) by 32 to a-z, independent of the default locale, and leaves every
     * other char alone. start only records whether anything changed; when nothing did, the
     * original String instance is returned, so "abc" comes back as itself and "ABC" as "abc".
     */
    public static String toLowerCaseAscii(String value) {
        int start = 0;
        char[] chars = value.toCharArray();
        for (int i = 0; i != chars.length; i++) {
            int v = chars[i];
            if (65 <= v && 90 >= v) {
                chars[i] = (char) ((v - 65) + 97);
                start = 1;
            }
        }
        if (start != 0) {
            return new String(chars);
        }
        return value;
    }

    /**
     * Same four-form layout as getPrefixGroupA, and again each third value is the first string's
     * length plus seven, e.g. 10 for "025", 13 for "+84240" and 12 for "84240".
     */
    public static List<RecordInfo> getPrefixGroupB() {
        List<RecordInfo> groupB = new ArrayList<>();
        groupB.add(new RecordInfo("+8425", "+84205", 12));
        groupB.add(new RecordInfo("+8426", "+84206", 12));
        groupB.add(new RecordInfo("+8427", "+84207", 12));
        groupB.add(new RecordInfo("+8430", "+84229", 12));
        groupB.add(new RecordInfo("+8431", "+84225", 12));
        groupB.add(new RecordInfo("+8433", "+84203", 12));
        groupB.add(new RecordInfo("+8436", "+84227", 12));
        groupB.add(new RecordInfo("+8474", "+84294", 12));
        groupB.add(new RecordInfo("+8476", "+84296", 12));
        groupB.add(new RecordInfo("+8477", "+84297", 12));
        groupB.add(new RecordInfo("+8479", "+84299", 12));
        groupB.add(new RecordInfo("+84240", "+84204", 13));
        groupB.add(new RecordInfo("+84241", "+84222", 13));
        groupB.add(new RecordInfo("+84280", "+84208", 13));
        groupB.add(new RecordInfo("+84281", "+84209", 13));
        groupB.add(new RecordInfo("+84320", "+84220", 13));
        groupB.add(new RecordInfo("+84321", "+84221", 13));
        groupB.add(new RecordInfo("+84350", "+84228", 13));
        groupB.add(new RecordInfo("+84351", "+84226", 13));
        groupB.add(new RecordInfo("+84710", "+84292", 13));
        groupB.add(new RecordInfo("+84711", "+84293", 13));
        groupB.add(new RecordInfo("+84780", "+84290", 13));
        groupB.add(new RecordInfo("+84781", "+84291", 13));
        groupB.add(new RecordInfo("025", "0205", 10));
        groupB.add(new RecordInfo("026", "0206", 10));
        groupB.add(new RecordInfo("027", "0207", 10));
        groupB.add(new RecordInfo("030", "0229", 10));
        groupB.add(new RecordInfo("031", "0225", 10));
        groupB.add(new RecordInfo("033", "0203", 10));
        groupB.add(new RecordInfo("036", "0227", 10));
        groupB.add(new RecordInfo("074", "0294", 10));
        groupB.add(new RecordInfo("076", "0296", 10));
        groupB.add(new RecordInfo("077", "0297", 10));
        groupB.add(new RecordInfo("079", "0299", 10));
        groupB.add(new RecordInfo("0240", "0204", 11));
        groupB.add(new RecordInfo("0241", "0222", 11));
        groupB.add(new RecordInfo("0280", "0208", 11));
        groupB.add(new RecordInfo("0281", "0209", 11));
        groupB.add(new RecordInfo("0320", "0220", 11));
        groupB.add(new RecordInfo("0321", "0221", 11));
        groupB.add(new RecordInfo("0350", "0228", 11));
        groupB.add(new RecordInfo("0351", "0226", 11));
        groupB.add(new RecordInfo("0710", "0292", 11));
        groupB.add(new RecordInfo("0711", "0293", 11));
        groupB.add(new RecordInfo("0780", "0290", 11));
        groupB.add(new RecordInfo("0781", "0291", 11));
        groupB.add(new RecordInfo("008425", "0084205", 13));
        groupB.add(new RecordInfo("008426", "0084206", 13));
        groupB.add(new RecordInfo("008427", "0084207", 13));
        groupB.add(new RecordInfo("008430", "0084229", 13));
        groupB.add(new RecordInfo("008431", "0084225", 13));
        groupB.add(new RecordInfo("008433", "0084203", 13));
        groupB.add(new RecordInfo("008436", "0084227", 13));
        groupB.add(new RecordInfo("008474", "0084294", 13));
        groupB.add(new RecordInfo("008476", "0084296", 13));
        groupB.add(new RecordInfo("008477", "0084297", 13));
        groupB.add(new RecordInfo("008479", "0084299", 13));
        groupB.add(new RecordInfo("0084240", "0084204", 14));
        groupB.add(new RecordInfo("0084241", "0084222", 14));
        groupB.add(new RecordInfo("0084280", "0084208", 14));
        groupB.add(new RecordInfo("0084281", "0084209", 14));
        groupB.add(new RecordInfo("0084320", "0084220", 14));
        groupB.add(new RecordInfo("0084321", "0084221", 14));
        groupB.add(new RecordInfo("0084350", "0084228", 14));
        groupB.add(new RecordInfo("0084351", "0084226", 14));
        groupB.add(new RecordInfo("0084710", "0084292", 14));
        groupB.add(new RecordInfo("0084711", "0084293", 14));
        groupB.add(new RecordInfo("0084780", "0084290", 14));
        groupB.add(new RecordInfo("0084781", "0084291", 14));
        groupB.add(new RecordInfo("8425", "84205", 11));
        groupB.add(new RecordInfo("8426", "84206", 11));
        groupB.add(new RecordInfo("8427", "84207", 11));
        groupB.add(new RecordInfo("8430", "84229", 11));
        groupB.add(new RecordInfo("8431", "84225", 11));
        groupB.add(new RecordInfo("8433", "84203", 11));
        groupB.add(new RecordInfo("8436", "84227", 11));
        groupB.add(new RecordInfo("8474", "84294", 11));
        groupB.add(new RecordInfo("8476", "84296", 11));
        groupB.add(new RecordInfo("8477", "84297", 11));
        groupB.add(new RecordInfo("8479", "84299", 11));
        groupB.add(new RecordInfo("84240", "84204", 12));
        groupB.add(new RecordInfo("84241", "84222", 12));
        groupB.add(new RecordInfo("84280", "84208", 12));
        groupB.add(new RecordInfo("84281", "84209", 12));
        groupB.add(new RecordInfo("84320", "84220", 12));
        groupB.add(new RecordInfo("84321", "84221", 12));
        groupB.add(new RecordInfo("84350", "84228", 12));
        groupB.add(new RecordInfo("84351", "84226", 12));
        groupB.add(new RecordInfo("84710", "84292", 12));
        groupB.add(new RecordInfo("84711", "84293", 12));
        groupB.add(new RecordInfo("84780", "84290", 12));
        groupB.add(new RecordInfo("84781", "84291", 12));
        return groupB;
    }


    /**
     * Offsets are relative to the parent, so 1.0 is one parent width. All four slides last 500
     * ms and speed up as they go.
     */
    public static Animation slideInFromLeft() {
        // Each call returns a new Animation, so one can run on a view without affecting another
        // started from a separate call.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * Mirror of slideInFromLeft: starts one parent width to the right and ends at the laid-out
     * position, with y unchanged.
     */
    public static Animation slideInFromRight() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * Moves from the laid-out position to one parent width left, with y unchanged.
     */
    public static Animation slideOutToLeft() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * Moves from the laid-out position to one parent width right, with y unchanged.
     */
    public static Animation slideOutToRight() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }
}
