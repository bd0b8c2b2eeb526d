#!/usr/bin/env python3
"""Writes res/values/public.xml and ids.xml from R.java, so aapt gives every resource that exists in res/ the id R.java names."""
import glob, os, re

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/eldelio/youshuaile/R.java'), encoding='utf-8').read()

entries = {}
for m in re.finditer(r'class (\w+) \{(.*?)\n    \}', rjava, re.S):
    if m.group(1) != 'styleable':
        entries[m.group(1)] = re.findall(r'int (\w+)\s*=\s*(\d+);', m.group(2))

values = {}
for f in glob.glob(os.path.join(res, 'values*/*.xml')):
    if os.path.basename(f) in ('public.xml', 'ids.xml'):
        continue
    for tag, name in re.findall(r'<(string|color|style|dimen|array|string-array|integer-array|attr)\s[^>]*?name="([^"]+)"', open(f, encoding='utf-8').read()):
        values.setdefault(tag.split('-')[-1], set()).add(name)

def exists(kind, name):
    if kind in ('layout', 'anim', 'drawable'):
        return bool(glob.glob(os.path.join(res, kind + '*', name + '.*')))
    return name in values.get(kind, ())

public, ids = [], []
for kind, items in entries.items():
    for name, value in items:
        if kind == 'id':
            ids.append('    <item type="id" name="%s" />' % name)
        elif not exists(kind, name):
            continue
        public.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, int(value)))

for fname, lines in (('public.xml', public), ('ids.xml', ids)):
    with open(os.path.join(res, 'values', fname), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/gen_public.py from R.java -->\n<resources>\n')
        out.write('\n'.join(sorted(set(lines))) + '\n</resources>\n')
