/*
 * Shows an expandable list of subjects. The group titles come from a string-array resource and
 * each group's note titles from a fixed two-dimensional array. Both go to ExpertListAdapter,
 * together with the user id and session id read from the host activity's preferences. The host
 * must be MainActivity, because it is cast to that type to read those values. An expand listener
 * collapses the group expanded before it, so only one group stays open at a time, tracked by a
 * single position field.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;

import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.adapter.ExpertListAdapter;
import com.mivanor.gpattestseries.utils.UserConstants;

public class FragmentExpertNotesList extends Fragment
{

	private ExpandableListView expertNotesList;
	private ExpertListAdapter adapter;

	/**
	 * -1 means no group has been expanded yet. It holds the position of the group opened most
	 * recently.
	 */
	private int lastExpandedGroupPosition = -1;
	/**
	 * Filled from a resource in onCreateView.
	 */
	private String[] listSubCotainer;
	private String[] listHeader;

	public static Fragment newInstance(Context context)
	{
		FragmentExpertNotesList f = new FragmentExpertNotesList();
		return f;
	}

	/**
	 * Fourteen rows of child titles handed to ExpertListAdapter together with listHeader; the rows
	 * vary in length, from one title up to thirty-one.
	 */
	String[][] ChildNotesArray = { { "Basic in Pharmacology",
			"CNS:Sedative and Hypotics",
			"CNS:Antipsychotics and Antianxiety",
			"CNS:Anticonvusant(Antiepileptics)",
			"CNS:Anti-Parkinsonian Drugs",
			"CNS:Antidepressants and CNS stimulants",
			"CNS : Opioid Analgesics (Narcotic Anlagesics)",
			"General Anaesthetics",
			"Local Anaesthetics",
			"Non-Steroidal Anti-inflammatory drugs : NSAIDs",
			"Drugs for treatment of Bronchial asthma",
			"Prostaglandins, Leukotrienes and PAF (platelet activating factor)",
			"Antidiabetic agents",
			"Antiulcer drugs",
			"ANS: Introduction and Parasympathomimetics",
			"ANS: Parasympatholytics",
			"ANS: Sympathomimetics (Catecholamines)",
			"ANS: Sympatholytics",
			"ANS: Skeletal Muscle Relaxant",
			"CVS: Anti-anginal drugs",
			"CVS: Hypolipidemic Drugs",
			"Antimicrobials: Basics of Chemotherapy",
			"Antimicrobials: Quinolones and Fluroquinolones",
			"Antimicrobials: Tetracyclines and Chloramphenicol",
			"Antimicrobials: Beta- lactam antibiotics",
			"Antimicrobial: Aminoglycoside Antibiotics",
			"Antimicrobials: Antiamoebic Drugs",
			"Antimicrobial: Antimalerial Drugs",
			"Immunosupressants",
			"Anticancer Drugs",
			"CVS: Antihypertensive Agents" },
			{ "Parenteral Products",
					"Ophthalmic Products",
					"Tablets",
					"Tablet Coating",
					"Capsules",
					"Microencapsulation",
					"Pharmaceutical Aerosol",
					" Semisolid dosage forms",
					"Liquid dosage forms: Solutions, Suspension and Emulsions",
					"Suppositories" },
			{ "Ultraviolet- Visible Absorption Spectroscopy",
					"Infrared spectroscopy",
					"Mass spectrometry",
					"Nuclear magnetic resonance (NMR) spectroscopy",
					"Fluorescence and Phosphorescence",
					"Chromatography: Basics and Theory",
					"Gas Chromatography",
					"High Performance Liquid Chromatography: HPLC",
					"Potentiometry",
					"Conductometry",
					"Polarography",
					"Introduction to Titrations",
					"complexometric titration",
					"Redox titration",
					"Acid base Titrations",
					"Non aqueous titration" },
			{ "Volatile oils and Terpenoids",
					"Resins and resin combinations",
					"Alkaloids",
					"Glycosides",
					"Carbohydrates",
					"Lipids",
					"Tannins",
					"Biosynthetic Pathways" },
			{ "Drug and Cosmetic act 1940",
					"Pharmacy Legislation in India" },
			{ "Indian Pharmacopoeia Vol. I, II and III" },
			{ "Stereochemistry",
					"Organic Reaction: Addition Reactions",
					"Organic Reaction: Elimination Reactions",
					"Organic Reaction: Substitution Reactions " },
			{ "Enzymes",
					"Metabolism: Lipids",
					"Metabolism: Carbohydrates",
					"Metabolism: Amino acids" },
			{ "State of Matter",
					"Micromeritics",
					"Surface tension and interfacial phenomena",
					"Chemical kinetics",
					"Dispersion system" },
			{ "Principle of Various Dosage forms",
					"Pharmaceutical Calculations",
					"Pharmaceutical Incompatibilities" },
			{ "Lipsticks", "Dentrifices" },
			{ "Biopharm Terms and Definitions",
					"Absorption of drug",
					"Distribution of drug",
					"Pharmacokinetics and Compartment modelling theory",
					"Controlled Release Dosage Forms " },
			{ "Physical Pharmacy",
					"Biopharmaceutics",
					"Basic ring structures",
					"Metabolites of Sedative and hypnotics",
					"Metabolites of Anticonvulsant",
					"Metabolites of antipsychotics and antianxiety",
					"Metabolites of antidepressant",
					"Synthesis of medicinal drugs - CNS",
					"Synthesis of medicinal drugs ANS",
					"Synthesis of medicinal drugs NSAIDS",
					"Synthesis of medicinal drugs - CVS",
					"Synthesis of medicinal drugs - Antimicrobials",
					"UV-Spectroscopy Problems",
					"Mass Spectroscopy Problems",
					"NMR Spectroscopy Problems" },
			{ "Immunology",
					"Sterlization",
					"Genetic recombination",
					"Antibiotics" } };

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{

		// The container is passed only for layout params; false leaves attaching the view to the
		// fragment manager.
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_expert_notes_list, container, false);
		expertNotesList = (ExpandableListView) root
				.findViewById(R.id.FragExpertList);
		// Group titles handed to the adapter alongside ChildNotesArray.
		listHeader = getResources().getStringArray(
				R.array.expert_subject_title);
		listSubCotainer = getResources().getStringArray(
				R.array.expert_subject_notes);

		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Throws ClassCastException if the fragment is hosted by any other activity.
		MainActivity mainActivity = (MainActivity)getActivity();

		// Both ids fall back to the string "ERROR" when they were never saved, so the adapter
		// always receives a non-null string.
		adapter = new ExpertListAdapter(getActivity(), ChildNotesArray,
				listHeader, mainActivity.doGetSharedPrefString(UserConstants.USER_ID, "ERROR"),
						mainActivity.doGetSharedPrefString(UserConstants.USER_SESSION_ID, "ERROR"));
		expertNotesList.setAdapter(adapter);

		// Listview Group expanded listener
		expertNotesList.setOnGroupExpandListener(new OnGroupExpandListener()
		{

			@Override
			public void onGroupExpand(int groupPosition)
			{
				// A different group collapses the previous one and becomes the tracked group.
				// Re-expanding the tracked group does nothing. Opening group 2 first passes -1 to
				// collapseGroup and records 2; opening 5 next collapses 2 and records 5.
				if (groupPosition != lastExpandedGroupPosition)
				{
					expertNotesList.collapseGroup(lastExpandedGroupPosition);
					lastExpandedGroupPosition = groupPosition;
				}

			}
		});

	}

}
