#!/usr/bin/env python3
"""Build-time generator of the ViewBinding classes that the Android Gradle plugin would make.

Usage: python3 build/bindings.py <res dir> <committed databinding dir[:dir...]> <out dir>

For each res/layout*/NAME.xml whose binding class is not committed in <committed databinding
dir>, writes <out dir>/com/talriro/app/databinding/<Name>Binding.java in the shape of the
committed ones: a field per view with an id (sorted by name), getRoot(), inflate(...) and a
bind(View) that throws NullPointerException for the first missing required view. Files left in
that out folder from earlier runs that are no longer generated are removed.
"""
import glob
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
PKG = 'com.talriro.app.databinding'
SPECIAL_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
               'SurfaceView': 'android.view', 'TextureView': 'android.view',
               'WebView': 'android.webkit'}
WIDTH = 100


def camel(name, upper):
    """Android's rule: split on non-alphanumerics ('_'), capitalize each part's first letter;
    a field name keeps the first part as written."""
    parts = re.split(r'[^a-zA-Z0-9]', name)
    first = parts[0][:1].upper() if upper else parts[0][:1]
    return first + parts[0][1:] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def binding_name(layout):
    return camel(layout, True) + 'Binding'


def view_class(el):
    """Fully qualified class of a view element (None for an include, whose type is a binding)."""
    tag = el.get(TOOLS + 'viewBindingType') or el.tag
    if tag == 'view':
        tag = el.get('class', 'View')
    elif tag in ('fragment', 'include', 'merge'):
        tag = 'View'
    if '.' not in tag:
        tag = SPECIAL_PKG.get(tag, 'android.widget') + '.' + tag
    return tag.replace('$', '.')


def parse(path):
    """Returns (root class or None for <merge>, root id or None, {id: (class, include layout)})."""
    root = ET.parse(path).getroot()
    if root.get(TOOLS + 'viewBindingIgnore') == 'true':
        return None
    views = {}
    for el in root.iter():
        m = re.fullmatch(r'@\+?id/(\w+)', el.get(ANDROID + 'id') or '')
        if m and m.group(1) not in views:
            inc = el.get('layout', '')[len('@layout/'):] if el.tag == 'include' else None
            views[m.group(1)] = (view_class(el), inc)
    root_id = re.fullmatch(r'@\+?id/(\w+)', root.get(ANDROID + 'id') or '')
    return (None if root.tag == 'merge' else view_class(root),
            root_id and root_id.group(1), views)


def wrap(head, items, tail, indent):
    """head + items joined by ', ' + tail, filled to WIDTH columns, continuation +4 spaces."""
    lines, cur = [], head
    for i, item in enumerate(items):
        piece = item + (',' if i < len(items) - 1 else tail)
        if len(cur) + len(piece) > WIDTH and not cur.endswith('('):
            lines.append(cur.rstrip())
            cur = ' ' * (indent + 4)
        cur += piece + ' '
    if not items:
        cur += tail + ' '
    return lines + [cur.rstrip()]


def generate(layout, variants, known):
    root_classes = {v[0] for v in variants}
    merge = None in root_classes
    root_cls = 'android.view.View' if merge or len(root_classes) > 1 else root_classes.pop()
    root_id = variants[0][1]
    fields = {}  # name -> [id, class, include binding, nullable]
    for _, _, views in variants:
        for vid, (cls, inc) in views.items():
            name = camel(vid, False)
            if name in fields:
                if fields[name][1] != cls:
                    fields[name][1] = 'android.view.View'
                continue
            if inc:
                inc = binding_name(inc) if known.get(inc, True) else None
            fields[name] = [vid, cls, inc, any(vid not in v[2] for v in variants)]
    names = sorted(fields)
    rv = 'rootView_' if 'rootView' in fields else 'rootView'  # names clear of the fields
    idv = 'id_' if 'id' in fields else 'id'

    types = {f[1] for f in fields.values() if not f[2]} | {root_cls}
    simple = {}
    for t in types:
        simple.setdefault(t.rsplit('.', 1)[1], set()).add(t)
    taken = {f[2] for f in fields.values() if f[2]} | {'LayoutInflater', 'ViewGroup', 'R',
                                                       'NonNull', 'Nullable', 'ViewBinding',
                                                       'ViewBindings', binding_name(layout)}

    def short(t):
        s = t.rsplit('.', 1)[1]
        return t if len(simple[s]) > 1 or (s in taken and t != 'android.view.View') else s
    imports = {t for t in types if short(t) != t and not t.startswith('java.lang.')}
    imports |= {'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
                'androidx.annotation.NonNull', 'androidx.viewbinding.ViewBinding',
                'com.talriro.app.R'}
    if not merge or any(f[3] for f in fields.values()):
        imports.add('androidx.annotation.Nullable')
    lookups = [n for n in names if fields[n][0] != root_id]  # the root's own id needs none
    if lookups:
        imports.add('androidx.viewbinding.ViewBindings')

    def ftype(n):
        return fields[n][2] or short(fields[n][1])

    def ann(n):
        return '@Nullable' if fields[n][3] else '@NonNull'

    cls, rt = binding_name(layout), short(root_cls)
    out = ['package %s;' % PKG, '']
    groups = {}
    for imp in sorted(imports):
        groups.setdefault(imp.split('.')[0], []).append('import %s;' % imp)
    for g in sorted(groups):
        out += groups[g] + ['']
    out += ['/** View binding of R.layout.%s, generated by build/bindings.py. */' % layout,
            'public final class %s implements ViewBinding {' % cls,
            '  @NonNull', '  private final %s %s;' % (rt, rv), '']
    for n in names:
        out += ['  %s' % ann(n), '  public final %s %s;' % (ftype(n), n), '']
    out += wrap('  private %s(' % cls, ['@NonNull %s %s' % (rt, rv)] +
                ['%s %s %s' % (ann(n), ftype(n), n) for n in names], ') {', 2)
    out += ['    this.%s = %s;' % (rv, rv)] + ['    this.%s = %s;' % (n, n) for n in names]
    out += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % rt,
            '    return %s;' % rv, '  }', '']
    if merge:
        out += ['  @NonNull']
        out += wrap('  public static %s inflate(' % cls,
                    ['@NonNull LayoutInflater inflater', '@NonNull ViewGroup parent'], ') {', 2)
        out += ['    if (parent == null) {', '      throw new NullPointerException("parent");',
                '    }', '    inflater.inflate(R.layout.%s, parent);' % layout,
                '    return bind(parent);', '  }', '']
    else:
        out += ['  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
                '    return inflate(inflater, null, false);', '  }', '', '  @NonNull']
        out += wrap('  public static %s inflate(' % cls, ['@NonNull LayoutInflater inflater',
                    '@Nullable ViewGroup parent', 'boolean attachToParent'], ') {', 2)
        out += ['    View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
                '    if (attachToParent) {', '      parent.addView(root);', '    }',
                '    return bind(root);', '  }', '']
    out += ['  @NonNull', '  public static %s bind(@NonNull View %s) {' % (cls, rv)]
    required = [n for n in lookups if not fields[n][3]]
    ind = '      ' if required else '    '
    body = []
    for n in names:
        vid, vcls, inc, nullable = fields[n]
        if n not in lookups:
            body += ['%s%s %s = (%s) %s;' % (ind, ftype(n), n, ftype(n), rv), '']
            continue
        local = 'View' if inc else short(vcls)
        ref = idv if required else 'R.id.' + vid
        body += ['%s%s = R.id.%s;' % (ind, idv, vid)] if required else []
        body += ['%s%s %s = ViewBindings.findChildViewById(%s, %s);' % (ind, local, n, rv, ref)]
        if not nullable:
            body += ['%sif (%s == null) {' % (ind, n), '%s  break missingId;' % ind, '%s}' % ind]
        if inc:
            body += ['%s%s binding_%s = %s%s.bind(%s)%s;' % (
                ind, inc, n, n + ' != null ? ' if nullable else '', inc, n,
                ' : null' if nullable else '')]
        body += ['']
    args = ['(%s) %s' % (rt, rv) if rt != 'View' else rv]
    args += ['binding_' + n if fields[n][2] and n in lookups else n for n in names]
    if required:
        out += ['    int %s;' % idv, '    missingId: {'] + body
        out += wrap('      return new %s(' % cls, args, ');', 6)
        out += ['    }', '    String missingId = %s.getResources().getResourceName(%s);' % (
            rv, idv),
            '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    else:
        out += ['    if (%s == null) {' % rv,
                '      throw new NullPointerException("%s");' % rv, '    }'] + body
        out += wrap('    return new %s(' % cls, args, ');', 4)
    out += ['  }', '}', '']
    return '\n'.join(out)


def main(res_dir, committed_dir, out_dir):
    layouts = {}
    for path in sorted(glob.glob(os.path.join(res_dir, 'layout*', '*.xml'))):
        layouts.setdefault(os.path.basename(path)[:-4], []).append(path)
    parsed = {name: [parse(p) for p in paths] for name, paths in layouts.items()}
    known = {name: all(v is not None for v in vs) for name, vs in parsed.items()}
    pkg_dir = os.path.join(out_dir, *PKG.split('.'))
    os.makedirs(pkg_dir, exist_ok=True)
    written = set()
    for name, variants in sorted(parsed.items()):
        cls = binding_name(name)
        if not known[name] or any(os.path.exists(os.path.join(d, cls + '.java')) for d in committed_dir.split(os.pathsep)):
            continue
        text = generate(name, variants, known)
        target = os.path.join(pkg_dir, cls + '.java')
        written.add(target)
        if not os.path.exists(target) or open(target).read() != text:
            with open(target, 'w') as f:
                f.write(text)
    for stale in set(glob.glob(os.path.join(pkg_dir, '*.java'))) - written:
        os.remove(stale)
    print('bindings.py: %d binding classes in %s' % (len(written), pkg_dir))


if __name__ == '__main__':
    if len(sys.argv) != 4:
        sys.exit(__doc__)
    main(*sys.argv[1:])
