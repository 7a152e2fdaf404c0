/*
 * Feeds an expandable list of study-note topics. Group headers come from dataHeader and the rows
 * under each group come from childArray, both supplied by the caller. Tapping a row's PDF icon
 * takes a file name from the fixed rowN table for that group's position. openLink then packs that
 * name with the user and session ids into a Base64 query value and starts DisplayPDFActivity with
 * the resulting download URL. The counts come only from the caller's arrays and the opened file
 * comes only from the rowN tables, so the two are matched purely by position.
 */
package com.mivanor.gpattestseries.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.gpattestseries.DisplayPDFActivity;
import com.mivanor.gpattestseries.R;

public class ExpertListAdapter extends BaseExpandableListAdapter {

	/**
	 * Used both to inflate rows and to start DisplayPDFActivity from openLink.
	 */
	private Context context;
	/**
	 * One title per group; its length sets getGroupCount, so childArray needs at least this many
	 * rows.
	 */
	private String[] dataHeader;
	/**
	 * childArray[g] holds the labels shown under group g, and its length sets getChildrenCount for
	 * that group.
	 */
	private String[][] childArray;
	/**
	 * Sent with every download request from openLink as the user_id value, next to userSessionId
	 * as s_id.
	 */
	private String userId;
	private String userSessionId;
	
	  
	/**
	 * File names for group 0; row1 to row14 serve groups 0 to 13 in getChildView. Escapes such as
	 * %28 and %2C stay exactly as written, because the whole query is Base64-encoded before
	 * Uri.encode runs.
	 */
	String[] row1 = {"Basics in Pharmacology_3.pdf","1. Sedative and Hypnotics_0.pdf","2. Antipsychotics and Antianxiety_0.pdf","3. Anticonvulsant %28Antiepileptics%29.pdf","4. Anti-Parkinsonian Drugs_0.pdf","5. Antidepressants and CNS Stimulants_0.pdf","6. Opioid Analgesics _Narcotic Anlagesics_.pdf","7. General Anaesthetics_0.pdf","8. Local Anaesthetics_0.pdf","9. Non-Steroidal Anti-inflammatory drugs  NSAIDs_1.pdf","10. Anti-Asthmatic agents_0.pdf","11. Prostaglandins%2C Leukotrienes and PAF _platelet activating factor__0.pdf","12. Antidiabetic_0.pdf","13. Antiulcer_0.pdf","14. Parasympathomimetics_0.pdf","15. Parasympatholytics_0.pdf","16. Sympathomimetics_0.pdf","17. Sympatholytics_0.pdf","18. Skeletal Muscle Relaxant_0.pdf","19. Anti-anginal drugs_0.pdf","20. Hypolipidemic agents %28Antihyperlipidemic agents%29.pdf","21. Basics of Chemotherapy.pdf","22. Fluroquinolones and Quinolones_0.pdf","23. Tetracyclines and Chloramphenicol_0.pdf","24. beta-lactam antibiotics_0.pdf","25. Aminoglycosides_0.pdf","26. Antiameobic drug_0.pdf","27. Antimalerial Drugs_0.pdf","Immunosupressants_0.pdf","28. Anticancer drugs.pdf","29. Antihypertensive.pdf"};
	String[] row2 = {"1. Parenteral Products_0.pdf","2. Opthalmic Products_0.pdf","3. Tablets_0.pdf","4. Tablet coating_0.pdf","Capsules.pdf","Microencapsulation.pdf","5. Pharmaceutical Aerosol_0.pdf","6. Semisolid dosage forms_0.pdf","1. Liquid dosage forms.pdf","10. suppositories.pdf"};
	String[] row3 = {"1. Ultraviolet- visible absorption spectroscopy_0.pdf","2. Infrared spectroscopy_0.pdf","3. Mass spectrometry_1.pdf","4. Nuclear magnetic resonance _NMR_ spectroscopy - Copy.pdf","5. Fluorescence and Phosphorescence_1.pdf","6. Chromatography Basics and Theory_0.pdf","7. Gas Chromatography_0.pdf","8. High Performance Liquid Chromatography HPLC_0.pdf","9. Potentiometry_0.pdf","10. Conductometry_0.pdf","11. Polarography_0.pdf","01. Introduction to Titrations.pdf","02. complexometric titration.pdf","03. Redox titration.pdf","04. Acid base Titrations.pdf","05. Non-aqueous Titration.pdf"};
	String[] row4 = {"1. Volatile oils and  Terpenoids_0.pdf","2. Resins and  resin combinations_0.pdf","3. Alkaloids_0.pdf","4. Glycosides_0.pdf","5. Carbohydrates_0.pdf","6. Lipids_0.pdf","7. Tannins_0.pdf","8. Biosynthetic pathways.pdf"};
	String[] row5 = {"Drug and Cosmetic act 1940.pdf","Pharmacy Legislation in India.pdf"};
	String[] row6 = {"Indian Pharmacopoeia  2007 Vol. I%2C II%2C III.pdf"};
	String[] row7 = {"1. Stereochemistry_0.pdf","2. Organic Reaction_Addition Reactions_0.pdf","3. Organic Reaction_Elimination Reactions_0.pdf","4. Organic Reaction_Substitution Reactions_0.pdf"};
	String[] row8 = {"1. Enzymes_0.pdf","Metabolism of Lipids.pdf","Metabolism of Carbohydrates.pdf","Metabolism of Proteins %28amino acids%29.pdf"};
	String[] row9 = {"01. State of Matter_1.pdf","02. Micromeritics_0.pdf","03. Surface tension and interfacial phenomenon.pdf","05. Chemical Kinetics.pdf","04. Dispersion Sytem.pdf"};
	String[] row10 = {"Principle of various dosage forms.pdf","02. Pharmaceutical Calculations.pdf","03. Pharmaceutical Incompatibilities.pdf"};
	String[] row11 = {"01. Lipsticks.pdf","02. Dentifrices.pdf"};
	String[] row12 = {"2. Biopharm Terms and Definitions.pdf","3. Absorption of drug.pdf","4. Distribution of drug.pdf","5. Compartment modeling theory.pdf","6. Controlled Release Dosage forms.pdf"};
	/**
	 * Lookup is by index only, so the order of entries here, not the numbers inside the names,
	 * decides which file each row opens.
	 */
	String[] row13 = {"1. Physical Pharmacy Formula_0.pdf","Biopharmaceutics equation_0.pdf","6.Basic ring structures.pdf","2. Metabolites of Sedative and hypnotics.pdf","3. Metabolites of Anticonvulsant.pdf","4. Metabolites of antipsychotics and antianxiety.pdf","5. Metabolites of antidepressant.pdf","7. Synthesis of medicinal drugs CNS.pdf","8. Synthesis of medicinal drugs ANS.pdf","9. Synthesis of medicinal drugs NSAIDS.pdf","10. Synthesis of medicinal drugs CVS.pdf","11. Synthesis of medicinal drugs Antimicrobials.pdf","1. UV-Spectroscopy Problems.pdf","2. Mass Spectroscopy Problems.pdf","3. NMR Spectroscopy Problems.pdf"};
	String[] row14 = {"03. Immunology_2.pdf","01. Sterlization_0.pdf","02. Genetic recombination_0.pdf","04. Antibiotics.pdf"};
	
	
	

	public ExpertListAdapter(Context context, String[][] childArray, String[] listDataHeader,String userId,String userSessionId) {
		this.context = context;
		this.dataHeader = listDataHeader;
		this.childArray = childArray;
		this.userId = userId;
		this.userSessionId = userSessionId;
	}

	@Override
	public int getGroupCount() {
		return this.dataHeader.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.childArray[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.dataHeader[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.childArray[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because only childPosition is returned; hasStableIds
		// reports false, so the list is told not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String headerTitle = (String) getGroup(groupPosition);
		// convertView is reused when the list supplies one, so the title and arrow below are set
		// on every call rather than only after inflating.
		if (convertView == null) {
			convertView = infalInflater.inflate(R.layout.expandable_list_row,
					null);
		}

		TextView txtGroup = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView imgIndicator = (ImageView) convertView
				.findViewById(R.id.imgIndicator);

		txtGroup.setTypeface(null, Typeface.BOLD);
		txtGroup.setText(headerTitle);
		// Both branches set the image because a recycled header may still show the other arrow; an
		// expanded group shows arrow_up.
		if(isExpanded){
			imgIndicator.setImageResource(R.drawable.arrow_up);
		}else{
			imgIndicator.setImageResource(R.drawable.arrow_down);
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new row is inflated on every call, ignoring convertView, so each row gets its own
		// listener bound to its own final positions.
		convertView = infalInflater.inflate(R.layout.expertlist_child_view, null);
		
		final TextView txtChild = (TextView) convertView.findViewById(R.id.txtExpertListView);
		
		txtChild.setText(childArray[groupPosition][childPosition]);
		ImageView  pdfImage = (ImageView) convertView.findViewById(R.id.expertNotesPdfImage);
		
		// Only the PDF icon opens a file; taps on the row itself do nothing because
		// isChildSelectable returns false.
		pdfImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// groupPosition picks the table: group 0 uses row1 and group 13 uses row14, and
				// any other group matches no case and opens nothing. childPosition indexes that
				// table, so group 4, child 1 opens "Pharmacy Legislation in India.pdf".
				switch(groupPosition){
				case 0:
					openLink(row1[childPosition]);	
					break;
				case 1:	
					openLink(row2[childPosition]);	
					break;
				case 2:
					openLink(row3[childPosition]);	
					break;
				case 3:	
					openLink(row4[childPosition]);	
					break;
				case 4:
					openLink(row5[childPosition]);	
					break;
				case 5:	
					openLink(row6[childPosition]);	
					break;
				case 6:
					openLink(row7[childPosition]);	
					break;	
				case 7:	
					openLink(row8[childPosition]);	
					break;
				case 8:
					openLink(row9[childPosition]);	
					break;
				case 9:	
					openLink(row10[childPosition]);	
					break;	
				case 10:
					openLink(row11[childPosition]);	
					break;	
				case 11:	
					openLink(row12[childPosition]);	
					break;
				case 12:
					openLink(row13[childPosition]);	
					break;
				case 13:	
					openLink(row14[childPosition]);	
					break;	
				}	
			}
		});

		return convertView;
	}

	/**
	 * Rows are reported as not selectable, leaving the icon listener as the only action on a
	 * child.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	//open url link
	public void openLink(String file){
		
		// Builds the plain query. For file a.pdf, session S and user U it gives
		// "file=a.pdf&s_id=S&user_id=U"; a null id is concatenated as the text "null".
		String var = "file="+file+"&s_id="+userSessionId+"&user_id="+userId;
 		// NO_WRAP keeps the Base64 output on one line with no newline; getBytes uses the platform
 		// default charset.
 		byte[] data = Base64.encode(var.getBytes(), Base64.NO_WRAP);
 		String encodedString = new String(data);
 		// Uri.encode escapes the '+', '/' and '=' characters that Base64 can produce, so the
 		// payload arrives as a single dl query value.
 		String finalString = "https://www.pharmaexam.example/webservices/download/mobile?dl=" + Uri.encode(encodedString);
 		
 		Intent webView = new Intent(context, DisplayPDFActivity.class);
 		// The finished URL travels to DisplayPDFActivity under the "pdfurl" extra key.
 		webView.putExtra("pdfurl", finalString);
 		context.startActivity(webView);
	}
	
	/**
	 * Shows topicName as a short toast.
	 */
	private void doToast(String topicName) {
		Toast.makeText(context, topicName, Toast.LENGTH_SHORT).show();

	}

}
