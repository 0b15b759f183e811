package app.text.kana;

import android.accounts.Account;
import android.content.ContentValues;
import android.text.TextUtils;

import app.common.core.contacts.model.RecordCallbackAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns each card a VcardReader reads into a contact (structured name plus data rows) and hands it
 * to the resolver, which writes it into account (null: the phone's own contacts). The listener
 * hears of every card.
 */
public class ContactWriter implements VcardReader.Handler {
    /** The vCard flavour (VCARD_TYPE_V21_GENERIC from the restore); the parser takes 2.1 and 3.0 alike. */
    public final int vcardType;
    public final Account account;
    public RecordCallbackAdapter listener;
    public ContactResolver resolver;

    public ContactWriter(int vcardType, Account account) {
        this.vcardType = vcardType;
        this.account = account;
    }

    public void setListener(RecordCallbackAdapter listener) {
        this.listener = listener;
    }

    public void setResolver(ContactResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onEntry(List<VcardReader.Property> properties) {
        ContentValues name = new ContentValues();
        List<ContactEntry> entries = new ArrayList<>();
        OrganizationEntry untitled = null;
        for (VcardReader.Property p : properties) {
            boolean pref = p.is("PREF");
            String label = ContactEntry.labelOf(p.types);
            String[] parts = Arrays.copyOf(p.parts(), 7);
            switch (p.name) {
                case "N":
                    // family;given;middle;prefix;suffix
                    name.put("data3", parts[0]);
                    name.put("data2", parts[1]);
                    name.put("data5", parts[2]);
                    name.put("data4", parts[3]);
                    name.put("data6", parts[4]);
                    break;
                case "FN":
                    name.put("data1", p.value);
                    break;
                case "TEL":
                    entries.add(new PhoneContactEntry(p.value.trim(), type(PhoneContactEntry.TYPES, p.types, 1), label, pref));
                    break;
                case "EMAIL":
                    entries.add(new EmailContactEntry(p.value.trim(), type(EmailContactEntry.TYPES, p.types, 3), label, pref));
                    break;
                case "ADR":
                    entries.add(new PostalAddressEntry(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6],
                            type(PostalAddressEntry.TYPES, p.types, 1), label, pref, vcardType));
                    break;
                case "ORG":
                    untitled = new OrganizationEntry(parts[0], parts[1], null, null, type(OrganizationEntry.TYPES, p.types, 1), pref);
                    entries.add(untitled);
                    break;
                case "TITLE":
                    if (untitled == null) {
                        entries.add(new OrganizationEntry(null, null, p.value, null, 1, false));
                    } else {
                        untitled.values.put("data4", p.value);
                        untitled = null;
                    }
                    break;
                case "BDAY":
                    entries.add(new CustomEventContactEntry(p.value));
                    break;
                case "ANNIVERSARY":
                    entries.add(new EventContactEntry(p.value));
                    break;
                case "PHOTO":
                    if (p.bytes != null) {
                        entries.add(new PhotoEntry(null, p.bytes, pref));
                    }
                    break;
                case "NICKNAME":
                    entries.add(new NicknameEntry(p.value));
                    break;
                case "NOTE":
                    entries.add(new NoteEntry(p.value));
                    break;
                case "URL":
                    entries.add(new WebsiteEntry(p.value));
                    break;
                case "X-SIP":
                    entries.add(new SipAddressEntry(p.value, type(SipAddressEntry.TYPES, p.types, 3), label, pref));
                    break;
                default:
                    int protocol = Arrays.asList(ImEntry.PROTOCOLS).indexOf(p.name);
                    if (protocol >= 0 || p.name.equals(ImEntry.CUSTOM)) {
                        // An X- parameter of an IM line names a custom protocol, not a type.
                        List<String> types = new ArrayList<>();
                        for (String t : p.types) {
                            if (!t.toUpperCase().startsWith("X-")) {
                                types.add(t);
                            }
                        }
                        entries.add(new ImEntry(protocol >= 0 ? protocol : -1, protocol >= 0 ? null : label, p.value,
                                type(ImEntry.TYPES, types, 1), pref));
                    }
                    break;
            }
        }
        if (TextUtils.isEmpty(name.getAsString("data1")) && name.size() > 0) {
            // No FN: the display name is given, middle and family name, e.g. "Ann B Lee".
            StringBuilder display = new StringBuilder();
            for (String key : new String[]{"data2", "data5", "data3"}) {
                if (!TextUtils.isEmpty(name.getAsString(key))) {
                    display.append(display.length() > 0 ? " " : "").append(name.getAsString(key));
                }
            }
            name.put("data1", display.toString());
        }
        resolver.commit(name, entries, account);
        if (listener != null) {
            listener.onEntryCreated();
        }
    }

    private static int type(String[] table, List<String> types, int defaultType) {
        int type = ContactEntry.typeOf(table, types);
        return type < 0 ? defaultType : type;
    }
}
