/*
 * Shows a fixed list of ten Hindi verses as a scrolling list, with one R.layout.item row per array
 * entry. Tapping a row opens ShayariActivity and passes that row's full text under the "SHAYARI"
 * extra. The array is the only data source: its length sets the row count, and its order sets the
 * row order.
 */
package com.altenia.allspn;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SadShayariAdapter extends RecyclerView.Adapter<SadShayariAdapter.ViewHolder> {

    Activity activity;
    LayoutInflater inflater;

    /**
     * The first five entries start with an emoji title line and the last five do not. Adding an
     * entry adds a row with no other change, because getItemCount reads the array length.
     */
    String[] Shayari = {"\uD83D\uDC94 Sad Shayari \uD83D\uDC94\n\n" +
            "सोचा था तड़पायेंगे हम उन्हें,\n" +
            "किसी और का नाम लेके जलायेगें उन्हें,\n" +
            "फिर सोचा मैंने उन्हें तड़पाके दर्द मुझको ही होगा,\n" +
            "तो फिर भला किस तरह सताए हम उन्हें।",


            "\uD83D\uDCA6 Sad Love Shayari \uD83D\uDCA6\n" +
                    "दिन हुआ है, तो रात भी होगी,\n" +
                    "मत हो उदास, उससे कभी बात भी होगी।\n" +
                    "वो प्यार है ही इतना प्यारा,\n" +
                    "ज़िंदगी रही तो मुलाकात भी होगी।",

            "\uD83D\uDE1E Very Sad Shayari \uD83D\uDE1E\n\n"  +
                    "वो बिछड़ के हमसे ये दूरियां कर गई,\n" +
                    "न जाने क्यों ये मोहब्बत अधूरी कर गई,\n" +
                    "अब हमे तन्हाइयां चुभती है तो क्या हुआ,\n" +
                    "कम से कम उसकी सारी तमन्नाएं तो पूरी हो गई।",

            "\u2764 Top Sad Shayari \u2764\n\n" +
                    "अब तो वफ़ा करने से मुकर जाता है दिल," +
                    " अब तो इश्क के नाम से डर जाता है दिल," +
                    " अब किसी दिलासे की जरूरत नही है, " +
                    "क्योंकि अब हर दिलासे से भर गया है दिल।",

            "\uD83D\uDC95 Sad Shayari In Hindi \uD83D\uDC95\n" +
                    "होले होले कोई याद आया करता है,\n" +
                    "कोई मेरी हर साँसों को महकाया करता है,\n" +
                    "उस अजनबी का हर पल शुक्रिया अदा करते हैं,\n" +
                    "जो इस नाचीज़ को मोहब्बत सिखाया करता है।",


            "अब तेरे बिना जिंदगी गुजारना मुमकिन नही है,\n" +
                    "अब और किसी को इस दिल में बसाना आसान नही है,\n" +
                    "हम तो तेरे पास कब के चले आये होते सब कुछ छोड़ कर,\n" +
                    "लेकिन तूने कभी हमे दिल से पुकारा ही नही है।",


            "मंजिल भी उसकी थी, रास्ता भी उसका था,\n" +
                    "एक मैं ही अकेला था, बाकि सारा काफिला भी उसका था,\n" +
                    "एक साथ चलने की सोच भी उसकी थी,\n" +
                    "और बाद में रास्ता बदलने का फैसला भी उसी का था।",


            "अब मोहब्बत नही रही इस जमाने में, " +
                    "क्योंकि लोग अब मोहब्बत नही मज़ाक किया करते है इस जमाने में।\n\n",


            "चिंगारी का ख़ौफ़ न दिया करो हमे,\n" +
                    "हम अपने दिल में दरिया बहाय बैठे है,\n" +
                    "अरे हम तो कब का जल गये होते इस आग में,\n" +
                    "लेकिन हमतो खुद को आंसुओ में भिगोये बैठे है।",


            "इंसान की ख़ामोशी ही काफ़ी है, ये बताने के लिये की वो अंदर से टूट चूका है।\n\n",

    };

    /**
     * The inflater is built once from the activity and reused for every row. The activity is kept
     * so that clicks can start the detail screen.
     */
    public SadShayariAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params apply.
        View view = inflater.inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes the array directly. It stays in range because getItemCount bounds
        // it to 0 through 9.
        holder.ShayariTextview.setText(Shayari[position]);

        // A fresh listener is set on every bind and replaces the one from the row's earlier use,
        // so a recycled row opens the verse it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ShayariActivity.class);
                // This key must match the one ShayariActivity reads, or the detail screen gets
                // null.
                intent.putExtra("SHAYARI", Shayari[position]);
                activity.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return Shayari.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView ShayariTextview;

        public ViewHolder(View view) {
            super(view);

            // If R.layout.item has no view with this id, the field is null and onBindViewHolder
            // throws a NullPointerException.
            ShayariTextview = view.findViewById(R.id.ShayariTextview);

        }
    }
}
