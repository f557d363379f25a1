// Stands in for the phone's own data (its contacts and its media store) and for its gallery and camera
// apps: seeded when the device starts from stubs/host/data/phone.json, which holds each table under the
// URI that names it; a photo's file is given from that folder.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Every query gets the rows of the table its URI names, under the columns asked for (all of them
 * when none are); a URI that ends in a row's _id names that row.
 */
public class PhoneData extends ContentProvider {

	private static final File DATA = new File("stubs/host/data");
	private static final Map<Uri, List<Map<String, Object>>> tables = new HashMap<>();

	/** Seeds the tables from the data file and registers the provider of each. */
	static void install() {
		tables.clear();
		try {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, "phone.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (String table : seed.keySet()) {
				for (JsonElement row : seed.getAsJsonArray(table)) {
					Map<String, Object> values = new LinkedHashMap<>();
					for (Map.Entry<String, JsonElement> column : row.getAsJsonObject().entrySet()) {
						values.put(column.getKey(), column.getKey().equals("_data")
								? new File(DATA, column.getValue().getAsString()).getAbsolutePath() : column.getValue().getAsString());
					}
					rows(Uri.parse(table)).add(values);
				}
				Robolectric.setupContentProvider(PhoneData.class, Uri.parse(table).getAuthority());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The rows of the table that the URI names, which a test may change. */
	public static List<Map<String, Object>> rows(Uri table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	private static List<Map<String, Object>> answer(Uri uri) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map.Entry<Uri, List<Map<String, Object>>> table : tables.entrySet()) {
			for (Map<String, Object> row : table.getValue()) {
				if (uri.equals(table.getKey()) || uri.toString().equals(table.getKey() + "/" + row.get("_id"))) {
					rows.add(row);
				}
			}
		}
		return rows;
	}

	/**
	 * The phone's apps answer a request for a result: the gallery (ACTION_PICK) gives its first photo,
	 * the camera (ACTION_IMAGE_CAPTURE) writes what it sees, camera.png, to EXTRA_OUTPUT; null when no app answers.
	 */
	static Intent answer(Intent request) throws IOException {
		if (Intent.ACTION_PICK.equals(request.getAction()) && !rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty()) {
			return new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					(String) rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).get(0).get("_id")));
		}
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
			File photo = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			photo.getParentFile().mkdirs();
			Files.copy(new File(DATA, "camera.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return new Intent();
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Selection, its arguments and the sort order are ignored here, unlike a real provider,
		// which filters and sorts by them.
		List<Map<String, Object>> rows = answer(uri);
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection
				: rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]));
		for (Map<String, Object> row : rows) {
			MatrixCursor.RowBuilder values = cursor.newRow();
			for (String column : cursor.getColumnNames()) {
				values.add(row.get(column));
			}
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		List<Map<String, Object>> rows = answer(uri);
		if (rows.isEmpty()) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File((String) rows.get(0).get("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes change nothing here: insert gives null, and delete and update report no rows.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
